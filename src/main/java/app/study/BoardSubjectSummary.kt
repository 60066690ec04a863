/*
 * Holds per-subject progress counts, shares and a whole-number percent.
 */
package app.study

data class BoardSubjectSummary(
    val subjectId: String?,
    val total: Int,
    val done: Int,
    val doneShare: Double,
    val partialShare: Double,
    val percent: Int,
)
