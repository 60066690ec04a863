package app.study

/** 顽固错题列表中的一行。 */
data class StubbornRow(
    val id: String,
    val title: String?,
    val subject: String?,
    val reasonLabel: String,
    val reviewCount: Int,
    val wrongCount: Int,
    val daysSinceReview: Long?,
)
