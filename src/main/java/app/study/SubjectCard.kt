/*
 * Holds a subject's English name, school stages, liveTopics number and vignette URL.
 */
package app.study

data class SubjectCard(
    val english: String,
    val stages: List<SchoolStage>,
    val liveTopics: Int,
    val vignette: String,
)
