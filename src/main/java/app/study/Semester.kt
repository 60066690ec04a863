/*
 * Immutable semester record holding a key, full and short labels, and an integer order.
 */
package app.study

data class Semester(
    val key: String,
    val label: String,
    val shortLabel: String,
    val order: Int,
)
