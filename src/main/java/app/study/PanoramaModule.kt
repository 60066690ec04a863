/*
 * Immutable value that pairs a code with a title and summary text.
 */
package app.study

data class PanoramaModule(
    val code: String,
    val title: String,
    val summary: String,
)
