package app.study

/** 月总结里某学科的完成数 / 需完成数。 */
data class MonthSummaryPart(val subjectId: String?, val done: Int, val need: Int)
