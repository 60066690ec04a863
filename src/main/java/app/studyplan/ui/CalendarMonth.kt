/*
 * Holds a month's key together with its list of day entries, any of which may be null.
 */
package app.studyplan.ui

data class CalendarMonth(
    val key: String,
    val days: List<Any?>,
)
