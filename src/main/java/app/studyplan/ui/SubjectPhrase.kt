/*
 * Pairs display text with a flag that marks it as an alert.
 */
package app.studyplan.ui

data class SubjectPhrase(
    val text: String,
    val alert: Boolean,
)
