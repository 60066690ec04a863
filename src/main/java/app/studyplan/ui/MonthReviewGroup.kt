/*
 * Holds one named group of month review rows, optionally tied to a subject.
 */
package app.studyplan.ui

data class MonthReviewGroup(
    val id: String,
    val subjectId: String?,
    val name: String,
    val rows: List<app.study.MonthReviewRow>,
)
