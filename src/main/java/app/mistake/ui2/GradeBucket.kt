/*
 * Holds one grade value paired with an integer count.
 */
package app.mistake.ui2

data class GradeBucket(
    val value: String,
    val count: Int
)
