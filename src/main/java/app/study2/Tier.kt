/*
 * Pairs a tier name with its detail, and label simply returns name.
 */
package app.study2

data class Tier(val name: String, val detail: String) {
    val label: String get() = name
}
