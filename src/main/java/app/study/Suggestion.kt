/*
 * Pairs a label with mistake ids, an unmastered count and source.
 */
package app.study

data class Suggestion(
    val label: String,
    val mistakeIds: ArrayList<String>,
    val unmastered: Int,
    val source: KeywordKind,
)
