package app.studyplan.ui

import androidx.compose.ui.unit.Dp
import app.study.MonthSummaryRow

/** 摘要行的槽位：摘要、今天日期、高度。 */
internal data class SummarySlots(
    val summary: MonthSummaryRow,
    val today: String,
    val height: Dp,
)
