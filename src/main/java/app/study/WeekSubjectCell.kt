/*
 * One day in a task's week row, with an optional card and a mark.
 */
package app.study

data class WeekSubjectCell(
    val day: String,
    val weekday: Int,
    val inPlan: Boolean,
    val card: WeekCard?,
    val mark: CellMark,
)
