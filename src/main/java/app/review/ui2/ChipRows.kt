package app.review.ui2

/**
 * Elements are typed List<*>, so their type is unchecked. Equality compares list contents.
 */
data class Chips(val rows: List<*>) : Marker
