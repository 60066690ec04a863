/*
 * Names a date range given as start and end date strings.
 */
package app.study

data class PeriodPreset(
    val startDate: String,
    val endDate: String,
    val title: String,
)
