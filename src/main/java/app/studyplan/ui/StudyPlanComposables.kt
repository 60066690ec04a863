/*
 * Builds a bottom sheet that shows one study-plan item's progress, with an optional line chart of
 * recorded values above a scrollable calendar of every month in the plan's date range.
 * DrawPlanSummary holds the sheet state, turns the item's check-ins into sorted TrendPoint values
 * and groups the plan's days into CalendarMonth entries. DrawCalendarMonth lays each month out as
 * a Sunday-first grid of DrawDayCell cells. A day tap flows back up to DrawPlanSummary, which
 * toggles a check-in through the repository or opens the score dialog for metric items.
 * DrawProgressTrend draws the chart and uses TargetStat for the selected point's card.
 */
package app.studyplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import app.exam.StudyPlanRepository
import app.ui2.AppFontWeights
import app.ui2.CardBorderWidth
import app.ui2.CellCornerRadius
import app.ui2.ChartPoint
import app.ui2.ChartRuleLine
import app.ui2.ChartSeries
import app.ui2.LineChart
import app.ui2.AppTheme.neutral as NeutralColor
import app.ui2.appClickable as clickableModifier
import app.ui2.currentAppTheme
import app.ui2.textStyle
import app.study.ItemKind
import app.study.getCheckInDate as checkInDate
import app.study.DateUtils.earlierOf as clampNotAfter
import app.study.DateUtils.laterOf as clampNotBefore
import app.study.DateUtils.addDays as dateAfter
import app.study.DateUtils.daysBetween as daysInRange
import app.study.MeasureFormat.formatNumber
import app.study.StudyPlanStats.getScoreOn
import app.study.StudyPlanStats.hasCheckInOn
import app.study.StudyPlanStats.hasScoreTarget
import app.study.itemKind
import app.study.DateUtils.parseDate
import app.study.planEndDate
import app.study.planStartDate
import java.time.DayOfWeek

/**
 * Column headers for the calendar grid, ordered to match DrawCalendarMonth's Sunday-first layout
 * where index 0 takes no leading blanks.
 */
val WEEK_DAY_LABELS = listOf("日", "一", "二", "三", "四", "五", "六")

/**
 * Draws one 40dp calendar cell: the day number, plus a score or a tick once the day is checked in.
 * The cell is filled with the item color when checked, and today gets a 1.5dp border in that
 * color. Unchecked future days use a fainter neutral fill (alpha 0.06) than past days and today
 * (alpha 0.12).
 */
@Composable
fun DrawDayCell(
    date: String,
    item: StudyPlanItem,
    today: String,
    color: Color,
    isMetric: Boolean,
    onDayClick: (String, Boolean) -> Unit,
    modifier: Modifier
) {
    val checked = hasCheckInOn(item, date)
    // Compares the date strings lexically, which orders them by day only when both share the same
    // fixed-width year-month-day layout that take(7) and takeLast(2) in this file rely on.
    val isFuture = date > today
    // Only metric items look up a score; a null score on a checked cell falls back to the tick
    // mark.
    val score: Double? = if (isMetric) getScoreOn(item, date) else null
    val shape = RoundedCornerShape(CellCornerRadius)
    val cellModifier = modifier
        .height(40.dp)
        .background(
            if (checked) color else NeutralColor.copy(alpha = if (isFuture) 0.06f else 0.12f),
            shape,
        )
        .border(
            1.5.dp,
            if (date == today) color else Color.Transparent,
            shape,
        )
    // The current checked state is passed out so the caller can invert it for non-metric items.
    Column(
        modifier = cellModifier.clickableModifier { onDayClick(date, checked) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The last two characters give the day number, so a date ending in "07" shows 7; a
        // non-numeric ending shows 0.
        Text(
            text = date.takeLast(2).toIntOrNull()?.toString() ?: "0",
            color = when {
                // Checked is tested first, so a checked future day still gets white text on the
                // colored fill.
                checked -> Color.White
                isFuture -> currentAppTheme().textSecondary.copy(alpha = 0.5f)
                else -> currentAppTheme().textPrimary
            },
            style = textStyle(
                11.0f,
                if (checked) AppFontWeights.SemiBold else AppFontWeights.Regular
            ),
        )
        if (checked) {
            if (score != null) {
                Text(
                    text = formatNumber(score),
                    color = Color.White,
                    maxLines = 1,
                    style = textStyle(11.0f, AppFontWeights.Bold),
                )
            } else {
                Text(
                    text = "✓",
                    color = Color.White,
                    style = textStyle(10.0f, AppFontWeights.Bold),
                )
            }
        }
    }
}

@Composable
fun DrawCalendarMonth(
    month: CalendarMonth,
    item: StudyPlanItem,
    today: String,
    color: Color,
    isMetric: Boolean,
    onDayClick: (String, Boolean) -> Unit
) {
    // month.days must be non-empty, because first() throws otherwise; the months built in
    // DrawPlanSummary come from groupBy, so each one has at least one day.
    val firstDay = month.days.first() as String
    val firstDate = parseDate(firstDay)
    // Weeks start on Sunday, so Sunday needs no blank cells in front of it.
    val leadingBlanks =
        if (firstDate == null || firstDate.dayOfWeek == DayOfWeek.SUNDAY) 0 else firstDate.dayOfWeek.value
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header reads the year from the key's first four characters and the month from its
        // last two, so a key ending in "03" shows 3.
        Text(
            text = "${month.key.take(4)} 年 ${month.key.takeLast(2).toIntOrNull() ?: 0} 月",
            color = currentAppTheme().textPrimary,
            style = textStyle(14.0f, AppFontWeights.SemiBold),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            WEEK_DAY_LABELS.forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = currentAppTheme().textSecondary,
                    textAlign = TextAlign.Center,
                    style = textStyle(11.0f, FontWeight.Normal),
                )
            }
        }

        // Blanks and days are cut into rows of seven. For example, 3 blanks plus 30 days make 33
        // cells: four full weeks and a last row of 5, padded below with 2 spacers.
        val cells: List<String?> = List<String?>(leadingBlanks) { null } + month.days.map { it as String }
        cells.chunked(7).forEach { week ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                week.forEach { day ->
                    if (day == null) {
                        // Spacers keep the 40dp cell height and equal weight so that blank slots
                        // line up with the day cells.
                        Spacer(modifier = Modifier.weight(1f).height(40.dp))
                    } else {
                        DrawDayCell(day, item, today, color, isMetric, onDayClick, Modifier.weight(1f))
                    }
                }
                // Fill the last week up to seven columns.
                repeat(7 - week.size) {
                    Spacer(modifier = Modifier.weight(1f).height(40.dp))
                }
            }
        }
    }
}

/**
 * Shows the item's sheet and owns all of its state: the tab, the selected chart position, and the
 * date and text for the score editor. A non-null editingDate makes the score dialog appear after
 * the sheet. Day taps either open that editor (metric items) or flip the check-in through store.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawPlanSummary(
    plan: StudyPlan,
    item: StudyPlanItem,
    today: String,
    color: Color,
    store: StudyPlanRepository,
    onDismiss: () -> Unit
) {
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val selectedTab = remember { mutableStateOf(PlanSheetTab.Trend) }
    val editingDate = remember { mutableStateOf<String?>(null) }
    val editingText = remember { mutableStateOf("") }
    val selectedX = remember { mutableStateOf<Float?>(null) }
    val isMetric = itemKind(item) == ItemKind.Metric
    val checkIns = item.checkIns
    // Recomputed only when the checkIns reference changes. Check-ins without a value or with an
    // unparseable date are dropped. Sorting by epoch day makes the last point the latest one,
    // which DrawProgressTrend relies on.
    val points = remember(checkIns) {
        (checkIns ?: emptyList()).mapNotNull { checkIn ->
            val value = checkIn.value ?: return@mapNotNull null
            val checkInDate = checkInDate(checkIn)
            parseDate(checkInDate)?.let { TrendPoint(checkInDate, it.toEpochDay().toFloat(), value) }
        }.sortedBy { it.epochDay }
    }
    // A line needs at least two points, so a single recorded value shows no chart.
    val hasTrend = isMetric && points.size >= 2
    // Each day offset from the plan start becomes a date string, grouped by its first seven
    // characters into months. Keys are sorted lexically so the list runs in calendar order.
    val months = remember(planStartDate(plan), planEndDate(plan)) {
        (0 until daysInRange(planStartDate(plan), planEndDate(plan)))
            .map { dateAfter(it, planStartDate(plan)) }
            .groupBy { it.take(7) }
            .map { (key, days) -> CalendarMonth(key, days.sorted()) }
            .sortedBy { it.key }
    }
    // Month of today, kept inside the plan's date range.
    val focusedMonth = remember(planStartDate(plan), today, planEndDate(plan)) {
        // take(7) cuts the clamped date down to the same month key used by months, so the lookup
        // below can match it.
        clampNotAfter(clampNotBefore(today, planStartDate(plan)), planEndDate(plan)).take(7)
    }
    val listState = rememberLazyListState()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = currentAppTheme().sheetBackground,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (hasTrend && selectedTab.value == PlanSheetTab.Trend) {
                DrawProgressTrend(item, points, color, selectedX.value) { selectedX.value = it }
            }
            // Reruns whenever the focused month or the month list changes; if no month has that
            // key, indexOfFirst gives -1 and the list stays where it is.
            LaunchedEffect(focusedMonth, months) {
                val index = months.indexOfFirst { it.key == focusedMonth }
                if (index >= 0) listState.scrollToItem(index)
            }
            LazyColumn(state = listState) {
                items(months) { month ->
                    // As the day strip: a metric item's day opens the value editor, the others are ticked or unticked.
                    DrawCalendarMonth(month, item, today, color, isMetric) { date, checked ->
                        if (isMetric) {
                            // Pre-fills the editor with the day's existing score, or leaves it
                            // empty when there is none.
                            editingText.value = getScoreOn(item, date)?.let { formatNumber(it) } ?: ""
                            editingDate.value = date
                        } else {
                            // The new state is the inverse of what the cell showed, so each tap on
                            // a non-metric day toggles its check-in.
                            store.setCheckIn(item, date, !checked)
                        }
                    }
                }
            }
        }
    }

    // The lambdas update the editor text, save or clear the day's score in store, and reset
    // editingDate, which removes the dialog on the next recomposition.
    val date = editingDate.value
    if (date != null) {
        showScoreDialog(
            item,
            date,
            editingText.value,
            { editingText.value = it },
            { day, value -> store.setScore(item, day, value) },
            { day -> store.clearScore(item, day) },
            { editingDate.value = null },
        )
    }
}

/**
 * Card for one chart point: date, value with optional unit and, when a target is given, a status
 * line. A value at or above the target shows the reached text in the success color. Otherwise it
 * shows the gap, so a value of 42 against a target of 50 reports 8 with the unit.
 */
@Composable
fun TargetStat(
    point: TrendPoint,
    unit: String,
    target: Double?,
    color: Color
) {
    val shape = RoundedCornerShape(6.dp)
    Column(
        modifier = Modifier
            .background(currentAppTheme().cardBackground, shape)
            .border(CardBorderWidth, currentAppTheme().cardBorder, shape)
            .padding(horizontal = 10.dp, vertical = 7.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = point.day,
            color = currentAppTheme().textSecondary,
            style = textStyle(11.0f, FontWeight.Normal),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = formatNumber(point.value),
                color = color,
                style = textStyle(15.0f, AppFontWeights.Bold),
            )
            if (unit.isNotEmpty()) {
                Text(
                    text = unit,
                    color = currentAppTheme().textSecondary,
                    style = textStyle(11.0f, FontWeight.Normal),
                )
            }
        }
        if (target != null) {
            val status = if (point.value >= target) "已达标"
            else "差 " + formatNumber(target - point.value) + " " + unit
            Text(
                text = status,
                color = if (point.value >= target) currentAppTheme().success else currentAppTheme().textSecondary,
                style = textStyle(11.0f, FontWeight.Normal),
            )
        }
    }
}

/**
 * Draws the item's value trend: a header with latest, peak and optional target figures, and a
 * single-series LineChart whose x is the epoch day. The y axis runs from 0 to 1.15 times the
 * larger of the peak and the target, so a peak of 80 with a target of 100 tops out at 115. When
 * neither is above zero, the axis falls back to 0..1. The target also appears as a rule line at
 * 55% alpha.
 */
@Composable
fun DrawProgressTrend(
    item: StudyPlanItem,
    points: List<TrendPoint>,
    color: Color,
    selectedX: Float?,
    onSelect: (Float?) -> Unit
) {
    val unit = item.unit
    val target = item.targetValue
    // The target is used for the rule line and the status only when hasScoreTarget allows it;
    // targetValue alone is not enough.
    val targetLine = if (hasScoreTarget(item)) target else null
    val peak = points.maxOfOrNull { it.value }
    val max = maxOf(peak ?: 0.0, targetLine ?: 0.0)
    val unitText = unit ?: ""

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = "完成量趋势",
                color = currentAppTheme().textPrimary,
                style = textStyle(14.0f, AppFontWeights.SemiBold),
            )
            Spacer(modifier = Modifier.weight(1f))

            // points arrive sorted by epoch day, so the last one is the most recent value.
            val latest = points.lastOrNull()
            val subtitle = if (latest != null) {
                val peakValue = points.maxOfOrNull { it.value }
                if (peakValue != null) {
                    val parts = listOf(
                        "最新 ${formatNumber(latest.value)}$unitText",
                        "峰值 ${formatNumber(peakValue)}$unitText",
                    )
                    // The target figure is joined on only under the same condition that sets
                    // targetLine, keeping the subtitle in step with the rule line.
                    if (hasScoreTarget(item) && target != null) {
                        (parts + "目标 ${formatNumber(target)}$unitText").joinToString(" · ")
                    } else {
                        parts.joinToString(" · ")
                    }
                } else {
                    ""
                }
            } else {
                ""
            }
            Text(
                text = subtitle,
                color = currentAppTheme().textSecondary,
                style = textStyle(11.0f, FontWeight.Normal),
            )
        }

        // The trailing lambda receives an index into points; getOrNull draws nothing for an index
        // outside the list.
        LineChart(
            series = listOf(
                ChartSeries(
                    item.id,
                    item.title,
                    color,
                    points.map { ChartPoint(it.epochDay, it.value.toFloat(), shortDateLabel(it.day)) },
                    true,
                )
            ),
            yRange = 0.0f..(if (max > 0.0) (1.15 * max).toFloat() else 1.0f),
            ruleLines = if (targetLine != null) {
                listOf(ChartRuleLine(targetLine.toFloat(), color.copy(alpha = 0.55f).value))
            } else {
                emptyList()
            },
            selectedX = selectedX,
            onSelect = onSelect,
        ) { index ->
            points.getOrNull(index)?.let { TargetStat(it, unitText, targetLine, color) }
        }
    }
}
