/*
 * Holds one outline item and flattens it into a map for a request payload. Title and itemType are
 * always present, and the optional fields are added only when set.
 */
package app.study2

data class OutlineItem(
    val id: String?,
    val title: String,
    val itemType: String,
    val groupTitle: String?,
    val dueDate: String?,
    val freqUnit: String?,
    val freqTimes: Int?,
    val unit: String?,
    val targetValue: Double?,
) {
    /** The item as the create request carries it (CreatePlanAction). */
    fun toPayload(): Map<String, Any> = toMap()

    fun toMap(): Map<String, Any> = buildMap {
        put("title", title)
        put("itemType", itemType)
        id?.let { put("id", it) }
        // Empty strings are dropped like nulls, so an item whose groupTitle is "" carries no
        // groupTitle key. Numeric fields are dropped only when null.
        if (groupTitle != null && groupTitle.isNotEmpty()) put("groupTitle", groupTitle)
        if (dueDate != null && dueDate.isNotEmpty()) put("dueDate", dueDate)
        if (freqUnit != null && freqUnit.isNotEmpty()) put("freqUnit", freqUnit)
        if (freqTimes != null) put("freqTimes", freqTimes)
        if (unit != null && unit.isNotEmpty()) put("unit", unit)
        if (targetValue != null) put("targetValue", targetValue)
    }
}
