/*
 * Lists subject codes and tells which of them count as core subjects.
 */
package app.study

object SubjectCodes {
    val coreSubjects = listOf(
        "chinese", "math", "english", "science", "morality",
        "it", "pe", "music", "art", "other",
    )
    /** 高年级科目。 */
    val scienceSubjects = listOf("physics", "chemistry", "biology", "history", "geography")

    /** 语文、数学、英语三科为主科。 */
    fun isCoreSubject(code: String): Boolean = code == "chinese" || code == "math" || code == "english"
}
