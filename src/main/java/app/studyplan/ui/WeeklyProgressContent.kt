/*
 * Draws the plan's weekly completion chart: an optional header with a caption and a marker for the
 * highlighted week, a row of bars from StateUtil.WeekRateBars, and an optional row of month
 * labels. Bar width and step are derived once from the available width. The marker, the bars and
 * the labels all share these values, so the three line up horizontally.
 */
package app.studyplan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.valvito.app.core.model.StudyPlan
import designsystem.AppFontWeights
import app.ui2.AppTheme
import app.ui2.TextStyles
import app.study.DateUtils
import app.study.PlanWeekRate
import planning.planEndDate
import planning.planStartDate

class WeeklyProgressContent(
    val days: List<PlanWeekRate>,
    val highlightIndex: Int?,
    val showWeekly: Boolean,
    val rowHeight: Float,
    val compact: Boolean,
    val plan: StudyPlan,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val weeks = days
        // At least 1, so an empty list does not divide by zero.
        val count = Math.max(weeks.size, 1)
        // More than 30 weeks get a narrower gap, which leaves more room for the bars.
        val gap = if (weeks.size > 30) 2.dp else 4.dp
        // Example: 300dp wide, 10 weeks and a 4dp gap give (300 - 36) / 10 = 26.4dp before
        // clamping.
        val fitted = (scope.maxWidth - (count - 1) * gap) / count
        // Clamped to at least 1dp, so many weeks on a narrow width still draw, and to at most the
        // shared maximum width.
        val barWidth = fitted.coerceIn(1.dp, StateUtil.maxBarWidth)
        // The distance between bar starts. With 20dp bars, 4dp gaps and highlightIndex 2, the
        // marker lands at 10 + 2 × 24 = 58dp.
        val step = barWidth + gap
        // Center of the highlighted week's bar.
        val marker: Dp? = highlightIndex?.let { barWidth / 2 + it * step }
        Column {
            if (showWeekly) {
                Box(Modifier.fillMaxWidth().height(StateUtil.headerHeight)) {
                    // The caption is left out when the "this week" marker would overlap it.
                    if (marker == null || marker - 14.dp > StateUtil.labelSpace) {
                        val style = TextStyles.textStyle(11.5f, h3.s_2.f)
                        val color = if (compact) {
                            AppTheme.currentAppTheme().contrastText.copy(alpha = 0.7f)
                        } else {
                            AppTheme.currentAppTheme().mutedText
                        }
                        Text("每周完成率", color = color, maxLines = 1, style = style)
                    }
                    if (marker != null) {
                        // The marker label uses the highlight color and the emphasis weight, which
                        // set it apart from the muted caption.
                        val style = TextStyles.textStyle(11.0f, AppFontWeights.emphasis)
                        val color = AppTheme.currentAppTheme().highlight
                        Text(
                            "本周",
                            Modifier.layout(CenteredLabelLayout(marker, true)),
                            color = color,
                            maxLines = 1,
                            style = style
                        )
                    }
                }
                Spacer(Modifier.height(StateUtil.headerSpacing))
            }
            StateUtil.WeekRateBars(weeks, barWidth, gap, rowHeight, compact)
            if (showWeekly) {
                Box(Modifier.fillMaxWidth().padding(top = StateUtil.labelTopPadding)) {
                    val labels = ArrayList<Pair<Int, String>>()
                    val lastLabel = kotlin.jvm.internal.x_2()
                    // The plan's start date is offered as a label for the first bar.
                    StateUtil.addMonthLabel(step, lastLabel, labels, 0, planStartDate(plan))
                    weeks.forEachIndexed { index, week ->
                        for (day in 0 until 7) {
                            // Dates are handled as text here: endsWith("-01") finds month starts,
                            // and the string comparisons follow date order for zero-padded
                            // year-month-day values.
                            val date = DateUtils.addDays(day, week.weekStart)
                            // Month starts inside the plan range get a label under their week.
                            if (date.endsWith("-01") && date > planStartDate(plan) && date <= planEndDate(plan)) {
                                StateUtil.addMonthLabel(step, lastLabel, labels, index, date)
                            }
                        }
                    }
                    // Each label is positioned from index × step, which is the start of its week's
                    // bar, while the marker uses the bar's center.
                    for ((index, label) in labels) {
                        val style = TextStyles.textStyle(11.0f, h3.s_2.f)
                        val color = if (compact) {
                            AppTheme.currentAppTheme().contrastText.copy(alpha = 0.7f)
                        } else {
                            AppTheme.currentAppTheme().mutedText
                        }
                        Text(
                            label,
                            Modifier.layout(CenteredLabelLayout(index * step, false)),
                            color = color,
                            maxLines = 1,
                            style = style
                        )
                    }
                }
            }
        }
    }
}
