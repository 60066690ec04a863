package app.ui2

/**
 * A labelled group of bars in a bar chart.
 */
data class BarGroup(
    val label: String,
    val bars: ArrayList<BarValue>
)
