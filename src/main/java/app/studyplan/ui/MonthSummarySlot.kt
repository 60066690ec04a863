package app.studyplan.ui

import app.study.MonthSummaryRow
import java.util.ArrayList

/**
 * Equality and hashCode cover all four fields, including the contents of groups.
 */
data class MonthSummarySlot(
    val summary: MonthSummaryRow,
    val today: String,
    val groups: ArrayList<*>,
    val height: Float,
)
