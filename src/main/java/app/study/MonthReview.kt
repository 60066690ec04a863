/*
 * Holds one month's review: its week layout, row cells and deadlines.
 */
package app.study

data class MonthReview(
    val month: String,
    val weeks: StudyWeeks,
    val rows: List<ReviewCell>,
    val deadlines: List<StudyDeadline>
)
