package app.ui2

/**
 * Pairs a display label with any value, which may be null.
 */
data class PillOption(val value: Any?, val label: String)
