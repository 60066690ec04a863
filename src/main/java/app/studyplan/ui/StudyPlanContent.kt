/*
 * Renders a study plan as a month calendar plus the selected day's task list, and turns taps on
 * task rows into check-in, done-flag and score writes on a StudyPlanRepository. StudyPlanScreen
 * keeps the visible month, selected date and subject filter in saved state. It hands the filtered
 * items both to WeekView, which builds CalendarGrid and its DayCell entries, and to
 * DayPlanSection, which draws ItemCard rows under SectionHeader. Items are grouped by itemType
 * "daily" or "once" plus their repeat type, recomputed for each date. Dates are strings compared
 * as strings, which relies on a zero-padded year-month-day form.
 */
package app.studyplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.Subject
import app.exam.StudyPlanRepository
import java.time.YearMonth
import kotlin.math.roundToInt
import app.study.DateUtils
import app.study.ItemKind
import app.study.PlanPeriod
import app.study.PlanType
import app.study.MeasureFormat.formatNumber
import app.study.StudyPlanStats.getProgressPair
import app.study.StudyPlanStats.getScoreOn
import app.study.StudyPlanStats.hasCheckInOn
import app.study.StudyPlanStats.isScheduledOn
import app.study.itemDueDate
import app.study.itemKind
import app.study.itemRepeatType
import app.study.planEndDate
import app.study.planStartDate
import app.ui2.AppIcons
import app.ui2.AppWeights
import app.ui2.HairlineWidth
import app.ui2.LocalWideLayout
import app.ui2.cardSurface as appCard
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.textStyle as appTextStyle

/**
 * Weekday captions starting on Monday; callers index them with ISO dayOfWeek.value minus one, so
 * Monday (1) maps to index 0 and Sunday (7) to index 6, matching the Monday-first grid.
 */
val weekdayLabels = listOf("一", "二", "三", "四", "五", "六", "日")

/**
 * Draws one task row and, for metric items, a score dialog; the today parameter is the date the
 * row acts on, which DayPlanSection fills with the selected date. The mode decides what counts as
 * checked and what a tap writes: Deadline toggles the done flag, metric items in other modes open
 * the dialog, and anything else flips the check-in for that date.
 */
@Composable
fun ItemCard(
    item: StudyPlanItem,
    today: String,
    mode: GoalMode,
    subjects: List<Subject>,
    store: StudyPlanRepository,
    demoBlocked: () -> Boolean
) {
    val target = item.targetValue
    // Date whose metric input dialog is open, null while closed
    val pendingDate = remember(item.id) { mutableStateOf<String?>(null) }
    // Holds the dialog's editable text; keyed on item.id like pendingDate, so a slot reused for
    // another item starts with a closed dialog and empty text.
    val inputText = remember(item.id) { mutableStateOf("") }
    // Null when the item has no subject or its id matches none of the given subjects, in which
    // case the row shows no subject name.
    val subjectName = item.subjectId?.let { id -> subjects.firstOrNull { it.id == id }?.name }
    // Deadline rows reflect the persistent done flag, while the other modes count a row as checked
    // only if a check-in exists on this specific date.
    val checked = if (mode == GoalMode.Deadline) item.done else hasCheckInOn(item, today)
    val unit = item.unit ?: ""
    val todayScore = getScoreOn(item, today)

    // In Metric mode a non-metric item gets no detail lines, a recorded score is shown with the
    // target appended when one exists, and without a score the row prompts for input, listing the
    // target first if it is set.
    val details = when (mode) {
        GoalMode.Metric -> when {
            itemKind(item) != ItemKind.Metric -> emptyList()
            todayScore != null -> {
                val targetText = target?.let { " (目标 ${formatNumber(it)} $unit)" } ?: ""
                listOf("完成量: ${formatNumber(todayScore)} $unit$targetText")
            }
            target != null -> listOf("目标 ${formatNumber(target)} $unit", "点击填报")
            else -> listOf("点击填报")
        }
        GoalMode.Deadline -> listOf("截止日期")
        GoalMode.Checkin -> {
            // The pair is read as done then total, so done 2 and total 3 render after the repeat
            // label as 2/3; a recorded score for the date adds a second line.
            val progress = getProgressPair(item, today)
            val done = progress.first
            val total = progress.second
            val progressText = "${itemRepeatType(item).label} $done/$total 次"
            if (todayScore != null) {
                listOf(progressText, "记录 ${formatNumber(todayScore)}$unit")
            } else {
                listOf(progressText)
            }
        }
    }

    // The lambda is rebuilt when any key changes, so a tap reads the current score and checked
    // state; demoBlocked is evaluated on each tap, and when it returns true the tap does nothing.
    val onClick: () -> Unit = remember(demoBlocked, store, item, inputText, todayScore, pendingDate, today, checked) {
        {
            if (!demoBlocked()) {
                // Prefills the dialog with the saved score so editing starts from it, then setting
                // pendingDate to the row's date opens the dialog on the next composition.
                if (mode != GoalMode.Deadline && itemKind(item) == ItemKind.Metric) {
                    inputText.value = todayScore?.let { formatNumber(it) } ?: ""
                    pendingDate.value = today
                } else if (mode == GoalMode.Deadline) {
                    store.toggleItemDone(item)
                } else {
                    store.setCheckIn(item, today, !checked)
                }
            }
        }
    }

    StudyPlanItemRow(item.title, subjectName, details, checked, Modifier.appClickable(onClick = onClick))

    // The dialog is composed only while this is non-null; saving, clearing and dismissing each
    // reset it to null, which removes the dialog.
    val dialogDate = pendingDate.value
    if (dialogDate != null) {
        val onTextChange = remember(inputText) { { text: String -> inputText.value = text } }
        // Save and clear take the date as an argument from showScoreDialog rather than reading
        // pendingDate, and close the dialog after the repository call.
        val onSave = remember(item, store, pendingDate) {
            { date: String, value: String ->
                store.setScore(item, date, value)
                pendingDate.value = null
            }
        }
        val onClear = remember(item, store, pendingDate) {
            { date: String ->
                store.clearScore(item, date)
                pendingDate.value = null
            }
        }
        val onDismiss = remember(pendingDate) { { pendingDate.value = null } }
        showScoreDialog(item, dialogDate, inputText.value, onTextChange, onSave, onClear, onDismiss)
    }
}

/**
 * Shows a section title, an item count and the supplied rows in a padded column; the count is
 * displayed as given and is not derived from the content.
 */
@Composable
fun SectionHeader(title: String, count: Int, content: @Composable () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp, bottom = 4.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = appColors().textPrimary, style = appTextStyle(13.5f, AppWeights.Bold))
            Text("$count 项", color = appColors().textSecondary, style = appTextStyle(12f, FontWeight.Normal))
        }
        Column(Modifier.padding(top = 2.dp)) {
            content()
        }
    }
}

/**
 * Lists the tasks of one date in three sections: daily, due that day, and weekly or monthly cycle.
 * A header summarizes the day's status, and a date outside the plan shows the plan range instead
 * of any tasks. While the date is in the plan, the daily section is shown even when empty; the
 * other two sections appear only when non-empty.
 */
@Composable
fun DayPlanSection(
    plan: StudyPlan,
    subjects: List<Subject>,
    today: String,
    selectedDate: String,
    items: List<StudyPlanItem>,
    store: StudyPlanRepository,
    demoBlocked: () -> Boolean,
    modifier: Modifier = Modifier
) {
    // Inclusive string comparison, so both the first and the last plan day count as in plan.
    val inPlan = selectedDate >= plan.planStartDate && selectedDate <= plan.planEndDate
    // Daily-repeat items scheduled on the date, plus any holding a check-in on it, so a recorded
    // check-in stays visible even when the item is not scheduled that day.
    val dailyTasks = items.filter {
        it.itemType == "daily" && itemRepeatType(it) == PlanType.Daily &&
                (isScheduledOn(it, selectedDate) || hasCheckInOn(it, selectedDate))
    }
    val onceTasks = items.filter { it.itemType == "once" && itemDueDate(it) == selectedDate }
    // Weekly and monthly items are listed on every in-plan date with no date test; ItemCard shows
    // their period progress instead.
    val weekCycle = items.filter { item ->
        item.itemType == "daily" && (itemRepeatType(item) == PlanType.Weekly || itemRepeatType(item) == PlanType.Monthly)
    }
    val dailyDone = dailyTasks.count { hasCheckInOn(it, selectedDate) }
    // Once-task deadlines and cycle tasks do not affect completion, and a day with no daily tasks
    // never counts as completed.
    val dayCompleted = dailyTasks.isNotEmpty() && dailyDone == dailyTasks.size
    // A later date counts as future only while it has no daily check-ins, so a check-in recorded
    // ahead of time switches the header to the done/total form.
    val isFuture = selectedDate > today && dailyDone == 0
    // An unparseable date leaves the weekday caption empty instead of failing.
    val weekDayStr = DateUtils.parseDate(selectedDate)?.dayOfWeek?.value?.let { weekdayLabels[it - 1] } ?: ""

    Column(modifier.appCard(0.dp).padding(bottom = 10.dp)) {
        // Date header with the day's status
        Row(
            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "${formatMonthDay(selectedDate)} 周$weekDayStr",
                color = appColors().textPrimary,
                style = appTextStyle(17f, AppWeights.Bold)
            )
            if (selectedDate == today) {
                Text("今天", color = appColors().primary, style = appTextStyle(13f, AppWeights.SemiBold))
            }
            Spacer(Modifier.weight(1f))
            // The first matching case wins: out of plan, then future days showing how many daily
            // and cycle tasks are planned, then full completion, otherwise progress such as 2 / 3
            // when two of three daily tasks are checked in.
            val statusText = when {
                !inPlan -> "未在规划期内"
                isFuture -> "安排 ${weekCycle.size + dailyTasks.size} 项任务"
                dayCompleted -> "已全部达标"
                else -> "已做 $dailyDone / ${dailyTasks.size} 项"
            }
            Text(
                statusText,
                color = if (dayCompleted && inPlan) appColors().primary else appColors().textSecondary,
                style = appTextStyle(13f, FontWeight.Normal)
            )
        }

        if (!inPlan) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                Text(
                    "所选日期不在当前规划周期内",
                    color = appColors().textPrimary,
                    style = appTextStyle(14f, AppWeights.SemiBold)
                )
                Text(
                    "规划周期：${plan.planStartDate} ~ ${plan.planEndDate}",
                    color = appColors().textSecondary,
                    style = appTextStyle(12.5f, FontWeight.Normal)
                )
            }
        } else {
            // Daily tasks
            SectionHeader("每日必做任务", dailyTasks.size) {
                // Daily rows use Metric mode, so metric items open the score dialog and the other
                // daily items toggle the check-in for the selected date.
                dailyTasks.forEach { item ->
                    ItemCard(item, selectedDate, GoalMode.Metric, subjects, store, demoBlocked)
                }
            }

            // Once tasks
            if (onceTasks.isNotEmpty()) {
                SectionHeader(if (selectedDate == today) "今日截止事项" else "当日截止事项", onceTasks.size) {
                    onceTasks.forEach { item ->
                        ItemCard(item, selectedDate, GoalMode.Deadline, subjects, store, demoBlocked)
                    }
                }
            }

            // Weekly/monthly cycle
            if (weekCycle.isNotEmpty()) {
                SectionHeader("周期任务", weekCycle.size) {
                    weekCycle.forEach { item ->
                        ItemCard(item, selectedDate, GoalMode.Checkin, subjects, store, demoBlocked)
                    }
                }
            }
        }
    }
}

/**
 * One calendar cell: the day number in a circle that is filled when selected, then either a status
 * dot or, when isOpen and the date is in plan, up to three task titles. Every cell filters the
 * full item list for its own date on each composition.
 */
@Composable
fun DayCell(
    plan: StudyPlan,
    today: String,
    date: String,
    items: List<StudyPlanItem>,
    selected: Boolean,
    isOpen: Boolean,
    cellHeight: Dp,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val inRange = date in plan.planStartDate..plan.planEndDate
    val isToday = date == today

    val dailyTasks = items.filter {
        it.itemType == "daily" && itemRepeatType(it) == PlanType.Daily &&
                (isScheduledOn(it, date) || hasCheckInOn(it, date))
    }
    val dailyDone = dailyTasks.count { hasCheckInOn(it, date) }
    val onceTasks = items.filter { it.itemType == "once" && itemDueDate(it) == date }
    val hasTasks = dailyTasks.isNotEmpty() || onceTasks.isNotEmpty()
    // Unlike the day header, completion here also requires every once task due that date to be
    // done; an empty daily list counts as satisfied, so a day with only finished deadlines is
    // complete.
    val allDone = (dailyTasks.isEmpty() || dailyDone == dailyTasks.size) && onceTasks.all { it.done }
    val dayCompleted = inRange && hasTasks && allDone
    // Includes the current day, so a day still in progress shows as missed until its tasks are
    // done; days without tasks, and days that are neither complete nor missed, get a transparent
    // dot.
    val dayMissed = inRange && hasTasks && !allDone && date <= today

    val dotColor = when {
        dayCompleted -> appColors().primary
        dayMissed -> appColors().divider
        else -> Color.Transparent
    }

    // Parses the last two characters, so a day part of "07" shows as 7; a non-numeric tail falls
    // back to 0.
    val dayNum = (date.takeLast(2).toIntOrNull() ?: 0).toString()

    // Accessibility text merged over the cell's children: month and day, a today marker, then at
    // most one status, with out of plan taking precedence over complete and missed.
    val aria = buildString {
        append(formatMonthDay(date))
        if (isToday) append("，今天")
        if (!inRange) append("，不在规划内") else if (dayCompleted) append("，全部完成") else if (dayMissed) append("，未完成")
    }

    Column(
        modifier
            .height(cellHeight)
            .appClickable(onClick = onClick)
            .semantics(mergeDescendants = true) {
                contentDescription = aria
                this.selected = selected
            },
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier
                .size(32.dp)
                .background(if (selected) appColors().primary else Color.Transparent, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            val textColor = when {
                selected -> Color.White
                !inRange -> appColors().textSecondary.copy(alpha = 0.6f)
                isToday -> appColors().primary
                else -> appColors().textPrimary
            }
            Text(
                dayNum,
                color = textColor,
                style = appTextStyle(
                    15f,
                    if (isToday) AppWeights.Bold else if (selected) AppWeights.SemiBold else AppWeights.Regular
                )
            )
        }
        // Collapsed cells and out-of-plan dates fall back to the dot, which is transparent for
        // out-of-plan dates.
        if (isOpen && inRange) {
            // Weekly/monthly tasks show only on the first day of their period inside the plan
            val periodic = items.filter { item ->
                item.itemType == "daily" &&
                        (itemRepeatType(item) == PlanType.Weekly || itemRepeatType(item) == PlanType.Monthly)
            }
            // Keeps a weekly or monthly item only on the first day of the week or month range that
            // contains the date, or on the plan start when that range begins before the plan. For
            // example, if the plan starts mid-range, a weekly item shows on the plan's first day
            // and afterwards on the first day of each later week range.
            val periodStarts = periodic.filter { item ->
                val period = if (itemRepeatType(item) == PlanType.Weekly) PlanPeriod.Weekly else PlanPeriod.Monthly
                val periodStart = if (date >= plan.planStartDate && date <= plan.planEndDate) {
                    val range = when (period) {
                        PlanPeriod.Daily -> Pair(date, date)
                        PlanPeriod.Weekly -> DateUtils.weekRange(date)
                        PlanPeriod.Monthly -> DateUtils.monthRange(date)
                    }
                    val start = range.first
                    if (start < plan.planStartDate) plan.planStartDate else start
                } else {
                    null
                }
                periodStart == date
            }
            // At most three titles, taking daily tasks first, then deadlines, then period starts,
            // so the later groups drop off busy days.
            for (item in (dailyTasks + onceTasks + periodStarts).take(3)) {
                // Done means a check-in on this date or, for once items, the done flag; done
                // titles use the secondary color and pending ones the tertiary color.
                val done = hasCheckInOn(item, date) || (item.itemType == "once" && item.done)
                Text(
                    item.title,
                    Modifier.padding(horizontal = 4.dp),
                    color = if (done) appColors().textSecondary else appColors().textTertiary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTextStyle(9.5f, FontWeight.Normal)
                )
            }
        } else {
            Box(Modifier.size(5.dp).background(dotColor, CircleShape))
        }
    }
}

/**
 * A dropdown menu entry with an optional color dot before the title, and highlighted text plus a
 * check mark when selected; the fixed-size leading box keeps titles aligned whether or not the
 * mark shows.
 */
@Composable
fun SelectionDialog(
    title: String,
    color: Color?,
    selected: Boolean,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        text = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (color != null) {
                    Box(Modifier.size(10.dp).background(color, CircleShape))
                }
                Text(
                    title,
                    color = if (selected) appColors().primary else appColors().textPrimary,
                    style = appTextStyle(14f, if (selected) AppWeights.SemiBold else AppWeights.Regular)
                )
            }
        },
        onClick = onClick,
        leadingIcon = {
            Box(Modifier.size(18.dp), contentAlignment = Alignment.Center) {
                if (selected) {
                    Text("✓", color = appColors().primary)
                }
            }
        }
    )
}

/**
 * Month card with a header holding month navigation, a back shortcut and the subject filter,
 * followed by the attendance line, weekday captions, a divider and the day grid. expanded only
 * switches the grid to taller cells that list task titles.
 */
@Composable
fun WeekView(
    plan: StudyPlan,
    subjects: List<Subject>,
    today: String,
    month: String,
    currentMonth: String,
    monthDates: List<String>,
    items: List<StudyPlanItem>,
    selectedDate: String,
    selectedSubject: String?,
    expanded: Boolean,
    onMonthShift: (Int) -> Unit,
    onBackToToday: () -> Unit,
    onSubjectSelect: (String?) -> Unit,
    onDateSelect: (String) -> Unit,
    modifier: Modifier
) {
    Column(modifier.appCard(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val label = formatYearMonth(month)
            // Remembered per onMonthShift, so the header receives stable lambdas across
            // recompositions.
            val onPrev = remember(onMonthShift) { { onMonthShift(-1) } }
            val onNext = remember(onMonthShift) { { onMonthShift(1) } }
            // No shortcut while the current month is already shown
            val backLabel = if (month == currentMonth) null
            else if (today >= plan.planStartDate && today <= plan.planEndDate) "回到本月" else "回到规划"
            PeriodHeader(label, onPrev, onNext, backLabel, onBackToToday, Modifier.weight(1f))
            SubjectFilter(plan, subjects, selectedSubject, onSubjectSelect)
        }

        AttendanceSummary(plan, today, monthDates, items, Modifier.padding(top = 6.dp))

        Row(Modifier.padding(top = 14.dp, bottom = 8.dp)) {
            weekdayLabels.forEach { wd ->
                Text(
                    wd,
                    Modifier.weight(1f),
                    color = appColors().textSecondary,
                    textAlign = TextAlign.Center,
                    style = appTextStyle(12f, FontWeight.Normal)
                )
            }
        }

        HorizontalDivider(thickness = HairlineWidth, color = appColors().divider)

        CalendarGrid(
            plan, today, monthDates, items, selectedDate, expanded, onDateSelect,
            Modifier.padding(top = 8.dp)
        )
    }
}

/**
 * Lays dates into Monday-first rows of seven equal-weight slots, with blanks before the first date
 * and spacers after the last one. The dates list must hold at least one entry, because its first
 * date fixes the offset.
 */
@Composable
fun CalendarGrid(
    plan: StudyPlan,
    today: String,
    dates: List<String>,
    items: List<StudyPlanItem>,
    selectedDate: String,
    expanded: Boolean,
    onDateSelect: (String) -> Unit,
    modifier: Modifier
) {
    // Empty cells before the first day so that weeks start on Monday
    val leadingBlanks = DateUtils.parseDate(dates.first())?.dayOfWeek?.value?.minus(1) ?: 0
    // Expanded cells are taller to fit up to three task titles under the day number.
    val cellHeight = if (expanded) 84.dp else 50.dp

    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // A month starting on Sunday (value 7) gets six null cells and one starting on Monday gets
        // none; the nulls render as spacers of the same height.
        val cells = List<String?>(leadingBlanks) { null } + dates
        cells.chunked(7).forEach { week ->
            Row {
                week.forEach { date ->
                    if (date == null) {
                        Spacer(Modifier.weight(1f).height(cellHeight))
                    } else {
                        // Remembered per date, so each cell keeps the same click lambda while
                        // onDateSelect is unchanged.
                        val onClick = remember(onDateSelect, date) { { onDateSelect(date) } }
                        DayCell(
                            plan, today, date, items, selectedDate == date,
                            expanded, cellHeight, onClick, Modifier.weight(1f)
                        )
                    }
                }
                // Pads a short final week, for example a last row of 3 dates gets 4 spacers, so
                // its cells keep the width of the full rows.
                repeat(7 - week.size) {
                    Spacer(Modifier.weight(1f).height(cellHeight))
                }
            }
        }
    }
}

/**
 * Counts in-plan days of the shown month up to the current day that have daily tasks, how many of
 * them had every daily task checked in, and the once-task deadlines on in-plan days. The three
 * figures are joined into one line.
 */
@Composable
fun AttendanceSummary(
    plan: StudyPlan,
    today: String,
    dates: List<String>,
    items: List<StudyPlanItem>,
    modifier: Modifier
) {
    var completedDays = 0
    var totalActiveDays = 0
    var onceDueCount = 0

    for (date in dates) {
        if (date !in plan.planStartDate..plan.planEndDate) continue
        val dailyTasks = items.filter {
            it.itemType == "daily" && itemRepeatType(it) == PlanType.Daily &&
                    (isScheduledOn(it, date) || hasCheckInOn(it, date))
        }
        // Only days up to today with daily tasks count toward the attendance total, while once-task
        // deadlines are counted for every in-plan day of the month.
        if (date <= today && dailyTasks.isNotEmpty()) {
            totalActiveDays++
            if (dailyTasks.all { hasCheckInOn(it, date) }) completedDays++
        }
        onceDueCount += items.count { it.itemType == "once" && itemDueDate(it) == date }
    }

    // Rounded to the nearest integer, so 2 of 3 days gives 66.67 and shows 67; with no active days
    // the rate is 0 instead of a division by zero.
    val rate = if (totalActiveDays > 0) (completedDays * 100.0 / totalActiveDays).roundToInt() else 0

    Text(
        listOfNotNull(
            "已打卡 $completedDays / $totalActiveDays 天",
            "全勤率 $rate%",
            if (onceDueCount > 0) "截止 $onceDueCount 项" else null
        ).joinToString(" · "),
        modifier,
        color = appColors().textSecondary,
        style = appTextStyle(13f, FontWeight.Normal)
    )
}

/**
 * Dropdown for picking one of the plan's subjects or none, drawn only when the plan lists
 * subjects. It reports the choice through onSelect and closes itself, leaving the selected id to
 * the caller.
 */
@Composable
fun SubjectFilter(
    plan: StudyPlan,
    subjects: List<Subject>,
    selectedId: String?,
    onSelect: (String?) -> Unit
) {
    if (plan.subjects.map { it.subjectId }.isEmpty()) return

    var menuOpen by remember { mutableStateOf(false) }
    // Lookup from subject id to name, rebuilt only when the subjects list changes.
    val subjectName = remember(subjects) { { id: String -> subjects.firstOrNull { it.id == id }?.name } }

    Box {
        Row(
            Modifier
                .appClickable(onClick = { menuOpen = true })
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the all-subjects label both when nothing is selected and when the selected id
            // matches no known subject.
            val name = selectedId?.let { subjectName(it) } ?: "全部学科"
            Text(
                name,
                color = if (selectedId == null) appColors().textTertiary else appColors().textPrimary,
                maxLines = 1,
                style = appTextStyle(13f, AppWeights.Medium)
            )
            Icon(AppIcons.DropDown, "筛选学科", Modifier.size(12.dp), appColors().textTertiary)
        }
        DropdownMenu(
            expanded = menuOpen,
            onDismissRequest = { menuOpen = false },
            containerColor = appColors().surface
        ) {
            SelectionDialog("全部学科", null, selectedId == null) {
                onSelect(null)
                menuOpen = false
            }
            // Entries follow the plan's subject order; an id with no matching Subject is shown as
            // the raw id.
            plan.subjects.map { it.subjectId }.forEach { id ->
                SelectionDialog(subjectName(id) ?: id, null, selectedId == id) {
                    onSelect(id)
                    menuOpen = false
                }
            }
        }
    }
}

/**
 * Top-level screen that picks a focus date, keeps per-plan saved state and filters items by
 * subject. It arranges the calendar and the day plan side by side on wide layouts or stacked
 * otherwise, and the wide flag also expands calendar cells.
 */
@Composable
fun StudyPlanScreen(
    plan: StudyPlan,
    subjects: List<Subject>,
    today: String,
    store: StudyPlanRepository,
    demoBlocked: () -> Boolean,
    modifier: Modifier
) {
    val wideLayout = LocalWideLayout.current
    // Clamps the current day into the plan range, so before the plan the screen opens on its first
    // day and after it on its last day.
    val focusDate = when {
        today < plan.planStartDate -> plan.planStartDate
        today > plan.planEndDate -> plan.planEndDate
        else -> today
    }
    // The year-month prefix of the focus date, which serves as the home month for the back
    // shortcut.
    val currentMonth = focusDate.take(7)

    // Saved across configuration changes and reset when plan.id changes, so switching plans
    // returns to the focus month, the focus date and no subject filter.
    var visibleMonth by rememberSaveable(plan.id) { mutableStateOf(currentMonth) }
    var selectedDate by rememberSaveable(plan.id) { mutableStateOf(focusDate) }
    var selectedSubject by rememberSaveable(plan.id) { mutableStateOf<String?>(null) }
    // a subject removed from the plan no longer filters
    LaunchedEffect(plan.subjects) { if (plan.subjects.none { it.subjectId == selectedSubject }) selectedSubject = null }

    // Recomputed only when the plan's items or the selected subject change; with no subject
    // selected, the plan's list is passed through unfiltered.
    val filteredItems = remember(plan.items, selectedSubject) {
        if (selectedSubject != null) {
            plan.items.filter { it.subjectId == selectedSubject }
        } else plan.items
    }
    // Rebuilt only when the visible month changes.
    val monthDates = remember(visibleMonth) { buildMonthGrid(visibleMonth) }

    // One calendar lambda serves both layouts, with a weight in the row and a plain modifier in
    // the column; a month shift parses the visible month as a YearMonth, adds the delta and stores
    // the year-month text back.
    val calendar: @Composable (Modifier) -> Unit = { calendarModifier ->
        WeekView(
            plan, subjects, today, visibleMonth, currentMonth, monthDates, filteredItems,
            selectedDate, selectedSubject, wideLayout,
            { delta -> visibleMonth = YearMonth.parse(visibleMonth).plusMonths(delta.toLong()).toString() },
            {
                // Restores both the home month and the focus date, which is the clamped date
                // rather than always the current day.
                visibleMonth = currentMonth
                selectedDate = focusDate
            },
            { selectedSubject = it },
            { selectedDate = it },
            calendarModifier
        )
    }

    if (wideLayout) {
        // Calendar and day plan side by side
        Row(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            calendar(Modifier.weight(1f))
            // In the wide row the calendar takes the remaining width and the day plan a fixed
            // 320dp column.
            DayPlanSection(
                plan, subjects, today, selectedDate, filteredItems, store, demoBlocked, Modifier.width(320.dp)
            )
        }
    } else {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            calendar(Modifier)
            DayPlanSection(plan, subjects, today, selectedDate, filteredItems, store, demoBlocked)
        }
    }
}

/**
 * Takes the month range from the first day of the year-month string and adds offsets from 0 up to,
 * but excluding, daysBetween(start, end) to its start. The list feeds CalendarGrid, where its
 * first date sets the row offset.
 */
fun buildMonthGrid(month: String): List<String> {
    val (mStart, mEnd) = DateUtils.monthRange(month + "-01")
    return (0 until DateUtils.daysBetween(mStart, mEnd)).map { DateUtils.addDays(it, mStart) }
}
