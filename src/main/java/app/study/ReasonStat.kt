package app.study

/** 按错误原因汇总的统计行。 */
data class ReasonStat(
    val reason: MistakeCategory,
    val total: Int,
    val share: Int,
    val unmastered: Int,
    val stubborn: Int,
    val avgReviews: Double,
)
