/*
 * One review cell: a done count against an optional need, plus marks and nullable values.
 */
package app.study

data class MonthReviewCell(
    val done: Int,
    val need: Int?,
    val marks: List<CheckState>,
    val values: List<Double?>
)
