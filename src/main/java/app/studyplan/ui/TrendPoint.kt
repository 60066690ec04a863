/*
 * Immutable data holder pairing a day string with a float position and a double value.
 */
package app.studyplan.ui

data class TrendPoint(
    val day: String,
    val epochDay: Float,
    val value: Double,
)
