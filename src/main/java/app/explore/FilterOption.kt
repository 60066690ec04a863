/*
 * Holds one filter choice: its code, display label and count.
 */
package app.explore

internal data class FilterOption(val code: String, val label: String, val count: Int)
