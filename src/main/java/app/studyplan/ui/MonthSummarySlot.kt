/*
 * Bundles a month summary row with its review groups, a today string and a height.
 */
package app.studyplan.ui

import app.study.MonthSummaryRow

data class MonthSummarySlot(
    val summary: MonthSummaryRow,
    val today: String,
    val groups: List<MonthReviewGroup>,
    val height: Float,
)
