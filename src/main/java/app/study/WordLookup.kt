/*
 * Maps a result code to the first AnswerResult with an equal code, or null.
 */
package app.study

object WordLookup {
    fun findWord(result: String): AnswerResult? = AnswerResult.entries.firstOrNull { it.code == result }
}
