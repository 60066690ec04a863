/*
 * Maps a stored type string back to its ExamType entry.
 */
package app.study

object LibraryLookup {
    /**
     * The match is exact and case-sensitive; null when no value equals dbType.
     */
    fun findLibrary(dbType: String): ExamType? = ExamType.entries.firstOrNull { it.value == dbType }
}
