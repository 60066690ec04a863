/*
 * Describes words for a library tied to a child, a source and an optional subject.
 */
package app.study

data class LibrarySpec(
    val childId: String,
    val sourceId: String,
    val sourceLabel: String,
    val kind: DictationItemType,
    val words: ArrayList<LibraryWord>,
    val subjectId: String?,
)
