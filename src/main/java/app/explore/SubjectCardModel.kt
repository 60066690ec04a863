/*
 * Pairs a subject code and display label with its resource count.
 */
package app.explore

private data class SubjectCardModel(
    val code: String,
    val label: String,
    val count: Int,
)
