/*
 * Groups words under one source, kind, number and name; only unit may be null.
 */
package app.study

data class LibraryGroup(
    val sourceId: String,
    val sourceLabel: String,
    val kind: DictationItemType,
    val no: String,
    val name: String,
    val unit: String?,
    val words: ArrayList<LibraryWord>,
    val context: String,
)
