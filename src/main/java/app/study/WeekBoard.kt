package app.study

/**
 * days holds mutable lists, so a copied WeekBoard shares them with the original.
 */
data class WeekBoard(
    val weekStart: String,
    val days: ArrayList<MutableList<WeekCard>>,
    val pool: List<WeekCard>,
    val arranged: Map<String, String>,
)
