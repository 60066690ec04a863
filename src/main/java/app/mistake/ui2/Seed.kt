/*
 * Immutable data record with generated equality, copy and destructuring over its nine fields.
 */
package app.mistake.ui2

data class Seed(
    val code: String,
    val title: String,
    val tag: String,
    val reason: String,
    val point: String,
    val status: String,
    val rounds: Int,
    val daysAgo: Int,
    val wrongs: Int
)
