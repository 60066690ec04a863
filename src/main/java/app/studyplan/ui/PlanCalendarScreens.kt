/*
 * Compose screens that show a study plan one month or one week at a time. Both screen functions
 * find the visible period's date window from a selected day string and build its board columns
 * from the plan. Each puts a PeriodNavigator header above a body that depends on the chosen layout
 * and on whether the period has any items. Moving between periods only reports a new day through a
 * callback, so the caller owns the selected day and the layout and passes them back in.
 * resolvePeriodStatus and formatMonthDay are helpers for status badges and date labels.
 */
package app.studyplan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvito.app.core.model.StudyPlan
import app.ui2.AppIcons
import designsystem.DividerThickness
import designsystem.LocalDemoMode
import app.ui2.TextStyles
import designsystem.TextWeight
import designsystem.appClickable
import designsystem.appColors
import designsystem.cardBackground
import app.study.ItemStatus
import app.study.PlanBoardColumns
import plancore.PlanItem
import app.study.PlanPeriod
import plancore.endOf
import plancore.isCurrentPeriod
import plancore.isWeekOutsidePlan
import plancore.monthRange
import plancore.neighborPeriodDay
import plancore.periodWindow
import plancore.planColumnsOrDefault
import plancore.planMonthRange
import plancore.startOf
import plancore.weekRange
import plancore.weekStart
import app.exam.StudyPlanRepository

/** Width of the previous/next chips in the period navigator. */
val NavButtonWidth: Dp = 26.dp

/** Icon size of the previous/next chips in the period navigator. */
val NavIconSize: Dp = 20.dp

/**
 * Renders the monthly view for the month containing viewMonth, or the week layout when that layout
 * is selected. prevDay, nextDay and the "back to current" target are reported through
 * onMonthDayChange and never stored here. The card is read-only once no item in the month is
 * pending or partial.
 */
@Composable
internal fun PlanCalendarContent(
    plan: StudyPlan,
    items: List<PlanItem>,
    today: String,
    store: StudyPlanRepository,
    viewMonth: String,
    onMonthDayChange: (String) -> Unit,
    layout: PlanPeriodLayout,
    onLayoutChange: (PlanPeriodLayout) -> Unit,
    onOpenWeek: (String) -> Unit,
    modifier: Modifier,
) {
    val period = PlanPeriod.Monthly
    val monthLabel = planMonthRange(plan, today)
    val range = periodWindow(period, viewMonth)
    // The window ends are compared as plain strings, both inclusive, so this holds only when day
    // strings sort in calendar order.
    val hasToday = today >= range.first && today <= range.second
    val isCurrentPeriod = isCurrentPeriod(plan, today, period, viewMonth)
    // Keeps the first seven characters of the day string, the year-month part when days are
    // written year-month-day, and uses it as the navigator title.
    val weekHeader = viewMonth.take(7)
    // The columns are rebuilt only when the plan or the viewed month changes, not on every
    // recomposition.
    val columns = remember(plan, viewMonth) { planColumnsOrDefault(plan, today, period, viewMonth) }
    Column(modifier = modifier.cardBackground()) {
        // A missing neighbour leaves the corresponding chip without a click action.
        val prevDay = neighborPeriodDay(plan, today, period, viewMonth, direction = -1)
        val nextDay = neighborPeriodDay(plan, today, period, viewMonth, direction = 1)
        // The title becomes a link only when another month is shown. Its label depends on whether
        // today lies inside the plan's start and end, so it reads either as a return to this month
        // or as a return to the plan. Clicking it reports the day from planMonthRange.
        PeriodNavigator(
            currentTitle = formatYearMonth(weekHeader),
            currentSubtitle = formatYearMonth(weekHeader),
            onPrev = prevDay?.let { day -> { onMonthDayChange(day) } },
            onNext = nextDay?.let { day -> { onMonthDayChange(day) } },
            prevDescription = "上个月",
            nextDescription = "下个月",
            currentDescription = if (isCurrentPeriod) null
                else if (today >= startOf(plan) && today <= endOf(plan)) "回到本月" else "回到规划",
            onCurrent = { onMonthDayChange(monthLabel) },
            weightDp = 128.dp,
            extra = { LayoutSwitcher(layout, onLayoutChange) },
        )
        HorizontalDivider(thickness = DividerThickness, color = appColors().divider)
        // The layout check comes first, so the week layout is shown even for a month with no
        // items. The empty message is used only for the monthly card.
        if (layout == PlanPeriodLayout.Week) {
            WeekPlanContentPlaceholder(plan, items, today, weekHeader, LocalDemoMode.current, onOpenWeek)
        } else if (columns.total == 0) {
            EmptyPeriodMessage("可翻到其他月，或切到「本周」查看")
        } else {
            // For example, a month with 0 pending, 0 partial and 3 done items has total 3, so it
            // reaches this branch and is shown read-only.
            val allDone = columns.pending.size + columns.partial.size == 0
            val demoMode = LocalDemoMode.current
            PlanCard(
                columns = columns, readOnly = allDone, plan = plan, items = items,
                today = today, selectedDay = viewMonth, period = period, ok = hasToday,
                compact = hasToday.not(), store = store, demoMode = demoMode, onLayoutChange = {},
            )
        }
    }
}

/**
 * Renders one week, starting on the Monday-like day from weekStart(selectedDay). Depending on
 * layout, the body is a day pager, a subject pager, or the status board. The selected day cell,
 * subject tab and selected day are all hoisted, and changes come back through their callbacks.
 */
@Composable
internal fun WeekPlanContent(
    plan: StudyPlan,
    items: List<PlanItem>,
    today: String,
    store: StudyPlanRepository,
    drag: WeekDragState,
    demoBlocked: () -> Unit,
    selectedDay: String,
    onWeekDayChange: (String) -> Unit,
    layout: ItemKind,
    onLayoutChange: (ItemKind) -> Unit,
    onOpenMonth: () -> Unit,
    selectedDayCell: Int?,
    onDayCellChange: (Int) -> Unit,
    selectedSubjectId: String?,
    onSubjectTabChange: (String) -> Unit,
    modifier: Modifier,
) {
    val period = PlanPeriod.Weekly
    val demoMode = LocalDemoMode.current
    // The day that the "back to current" title link jumps to.
    val anchorDay = planMonthRange(plan, today)
    val range = periodWindow(period, selectedDay)
    val hasToday = today >= range.first && today <= range.second
    val isCurrentPeriod = isCurrentPeriod(plan, today, period, selectedDay)
    val weekStart = weekStart(selectedDay)
    val columns = remember(plan, selectedDay) { planColumnsOrDefault(plan, today, period, selectedDay) }
    // The week has planned items and none of them is still pending or partial.
    val allDone = columns.total > 0 && columns.pending.size + columns.partial.size == 0
    // A week outside the plan turns off the day and subject pagers. Keying it on weekStart means
    // every day of the same week reuses one result.
    val outsidePlan = remember(plan, weekStart) { isWeekOutsidePlan(plan, today, weekStart) }
    // DayView and SubjectView are called before the Column, so at most one pager object exists.
    // Its tabs and pager are then placed inside the card below the navigator.
    val dayPager: WeekViewPager? = if (layout == ItemKind.Day && !outsidePlan) {
        DayView(
            plan = plan, items = items, today = today, weekStart = weekStart, store = store,
            drag = drag, demoBlocked = demoBlocked, selectedDayCell = selectedDayCell,
            onDayCellChange = onDayCellChange,
        )
    } else {
        null
    }
    val subjectPager: WeekViewPager? = if (layout == ItemKind.Subject && !outsidePlan) {
        SubjectView(
            plan = plan, items = items, today = today, weekStart = weekStart, store = store,
            drag = drag, demoBlocked = demoBlocked, selectedSubjectId = selectedSubjectId,
            onSubjectTabChange = onSubjectTabChange,
        )
    } else {
        null
    }
    Column(modifier = modifier.cardBackground()) {
        val prevDay = neighborPeriodDay(plan, today, period, selectedDay, direction = -1)
        val nextDay = neighborPeriodDay(plan, today, period, selectedDay, direction = 1)
        // The title shows the short range and the subtitle gives the spoken month-day form for
        // accessibility. The link label follows the same rule as the monthly screen.
        PeriodNavigator(
            currentTitle = "${shortDate(range.first)} – ${shortDate(range.second)}",
            currentSubtitle = "${formatMonthDay(range.first)} 至 ${formatMonthDay(range.second)}",
            onPrev = prevDay?.let { day -> { onWeekDayChange(day) } },
            onNext = nextDay?.let { day -> { onWeekDayChange(day) } },
            prevDescription = "上一周",
            nextDescription = "下一周",
            currentDescription = if (isCurrentPeriod) null
                else if (today >= startOf(plan) && today <= endOf(plan)) "回到本周" else "回到规划",
            onCurrent = { onWeekDayChange(anchorDay) },
            weightDp = 168.dp,
            extra = { LayoutSwitcher(layout, onLayoutChange) },
        )
        // The day layout puts a divider between its tabs and the pager. The subject layout puts
        // its pager directly under the tabs, and the status layout puts a divider directly under
        // the navigator.
        if (dayPager != null) {
            dayPager.DayTabs(Modifier.padding(bottom = 12.dp))
            HorizontalDivider(thickness = DividerThickness, color = appColors().divider)
            dayPager.Pager()
        } else if (subjectPager != null) {
            subjectPager.SubjectTabs()
            subjectPager.Pager()
        } else {
            HorizontalDivider(thickness = DividerThickness, color = appColors().divider)
            // An empty status board and a day or subject layout for a week outside the plan both
            // end in the same empty message.
            if (layout == ItemKind.Status && columns.total == 0) {
                EmptyPeriodMessage("可翻到其他周，或切到「本月」查看")
            } else if (layout == ItemKind.Status) {
                // Unlike the monthly card, this card's layout callback opens the month view.
                PlanCard(
                    columns = columns, readOnly = allDone, plan = plan, items = items,
                    today = today, selectedDay = selectedDay, period = period, ok = hasToday,
                    compact = hasToday.not(), store = store, demoMode = demoMode,
                    onLayoutChange = { onOpenMonth() },
                )
            } else {
                // Day or subject layout for a week outside the plan.
                EmptyPeriodMessage("可翻到其他周，或切到「本月」查看")
            }
        }
    }
}

/**
 * Header row with a previous chip, the title and a next chip on the left, and a fixed-width slot
 * for extra controls on the right. A null onPrev or onNext is passed to its chip as is. A null
 * currentDescription means the current period is shown, so the title is neither clickable nor
 * styled as a link.
 */
@Composable
fun PeriodNavigator(
    currentTitle: String,
    currentSubtitle: String,
    onPrev: (() -> Unit)?,
    onNext: (() -> Unit)?,
    prevDescription: String,
    nextDescription: String,
    currentDescription: String?,
    onCurrent: () -> Unit,
    weightDp: Dp,
    extra: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 7.dp, top = 12.dp, end = 16.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Takes all width left after the spacer and the fixed weightDp box, so the extra controls
        // keep their width on narrow screens.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionChip(
                icon = AppIcons.ChevronLeft,
                label = prevDescription,
                onClick = onPrev,
                size = NavButtonWidth,
                iconSize = NavIconSize,
            )
            val titleStyle = TextStyles.numeric(TextStyles.textStyle(15.5f, TextWeight.Medium))
            // The title acts as the "back to current period" link when one is offered.
            val titleColor = if (currentDescription == null) appColors().textPrimary else appColors().textLink
            // weight with fill false lets the title shrink to its text, so the next chip stays
            // right beside it. Auto-size steps the font down from 15.5sp to about 12.4sp before
            // the single line is cut with an ellipsis.
            Text(
                text = currentTitle,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .then(
                        if (currentDescription != null) {
                            Modifier.appClickable(onClickLabel = currentDescription, onClick = onCurrent)
                        } else {
                            Modifier
                        }
                    )
                    .semantics { contentDescription = currentSubtitle },
                color = titleColor,
                autoSize = TextAutoSize.StepBased(12.400001f.sp, 15.5f.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle,
            )
            ActionChip(
                icon = AppIcons.ChevronRight,
                label = nextDescription,
                onClick = onNext,
                size = NavButtonWidth,
                iconSize = NavIconSize,
            )
        }
        Spacer(Modifier.width(6.dp))
        // weightDp is a fixed width here, 128dp for the month view and 168dp for the week view,
        // not a layout weight.
        Box(Modifier.width(weightDp)) {
            extra()
        }
    }
}

/**
 * Shared empty state for a period with no plan items, with 16dp side and bottom padding inside the
 * card.
 */
@Composable
fun EmptyPeriodMessage(message: String) {
    val padding = 16.dp
    PlanEmptyState(
        "当前时段暂无打卡规划",
        message,
        Modifier.padding(horizontal = padding).padding(bottom = padding),
    )
}

/**
 * Reads the month from characters six and seven and the day from the last two characters. For
 * example, a day string ending "-03-07" gives month 3 and day 7, and leading zeros vanish through
 * toIntOrNull. Any part that does not parse shows as 0.
 */
fun formatMonthDay(day: String): String {
    val month = day.drop(5).take(2).toIntOrNull() ?: 0
    val dayOfMonth = day.takeLast(2).toIntOrNull() ?: 0
    return "${month}月${dayOfMonth}日"
}

/**
 * Chooses the badge status for a period at cursor. A daily period is always Pending. A week or
 * month that ended before today gets PeriodStatusNone. Otherwise the status is Partial only when
 * nothing is pending and at least one item is partial. For example, 0 pending and 2 partial gives
 * Partial, 1 pending and 2 partial gives Pending, and 0 and 0 gives Pending.
 */
fun resolvePeriodStatus(columns: PlanBoardColumns, kind: PlanPeriod, cursor: String, today: String): PeriodStatus {
    // Only the range end is used, and a period counts as ended when that end sorts before today as
    // a string.
    val range = when (kind) {
        PlanPeriod.Daily -> cursor to cursor
        PlanPeriod.Weekly -> weekRange(cursor)
        PlanPeriod.Monthly -> monthRange(cursor)
    }
    // A week or month that has already ended gets no status.
    if (kind != PlanPeriod.Daily && range.second < today) return PeriodStatusNone
    return PeriodStatusValue(
        if (kind == PlanPeriod.Daily || columns.pending.isNotEmpty() || columns.partial.isEmpty()) ItemStatus.Pending else ItemStatus.Partial
    )
}
