/*
 * Renders a study plan as a bordered Compose card: a title row with an optional switch action and
 * an actions slot, then either a compact one-line summary with a small chart or a full layout with
 * a large progress figure, date range, weekly chart and insight line. Each piece recomputes its
 * figures from PlanProgress and PlanDates using the same plan and today string, and no state is
 * shared between them. The weekly chart builds one entry per week from plan start to plan end,
 * caches the list per plan and day, and draws it as rounded bars with spaced-out month labels.
 * PlanActions keeps two local flags, one for an overflow menu and one for a print submenu.
 */
package app.studyplan.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanState
import app.studyplan.ui.PlanPrintTarget as PrintTarget
import app.ui2.FontWeights as AppFontWeights
import app.ui2.AppIcons
import app.ui2.CardCornerRadius
import app.ui2.appColors
import app.ui2.tabularNumbers as numberStyle
import app.ui2.pulseClick
import app.ui2.textStyle
import kotlin.math.abs
import planning.PlanDates
import app.study.PlanPeriod
import planning.PlanProgress
import planning.PlanTense
import planning.StudyPlanStatus
import planning.WeeklyCompletionRate
import planning.periodKey
import planning.periodRecords
import planning.periodSummary
import planning.progressMode
import planning.planEndDate
import planning.planStartDate
import planning.planTypeLabel

val SectionSpacing = 24.dp
val BodySpacing = 14.dp
val SmallSpacing = 4.dp
val TinySpacing = 6.dp
val LargeSize = 64.dp

// Minimum horizontal distance between two month labels under the weekly chart.
val IconSpacing = 26.dp

/**
 * Wraps a Material 3 DropdownMenuItem so that the leading icon takes the same tint as the label.
 * The trailing slot is passed as null when no trailing icon is given, so the item does not reserve
 * a trailing slot.
 */
@Composable
fun PlanMenuItem(
    text: String,
    icon: ImageVector,
    color: Color = appColors().textPrimary,
    trailingIcon: ImageVector? = null,
    onClick: () -> Unit,
) {
    val trailing: (@Composable () -> Unit)? = if (trailingIcon == null) {
        null
    } else {
        { Icon(trailingIcon, contentDescription = null) }
    }
    DropdownMenuItem(
        text = { Text(text, color = color) },
        onClick = onClick,
        leadingIcon = { Icon(icon, contentDescription = null, tint = color) },
        trailingIcon = trailing,
    )
}

/**
 * Muted header inside a dropdown menu, padded 12dp at the sides, 8dp above and 4dp below;
 * PlanActions uses it to head the list of status entries.
 */
@Composable
fun PlanMenuSectionTitle(title: String) {
    Text(
        title,
        Modifier.padding(12.dp, 8.dp, 12.dp, 4.dp),
        color = appColors().textTertiary,
        style = textStyle(11.5f, AppFontWeights.Medium),
    )
}

/**
 * Shows the completion figure large on the left and two status figures on the right, split by thin
 * dividers. A null percent shows a dash and drops the percent sign. clearAndSetSemantics replaces
 * every child's semantics with one spoken summary, so accessibility services read a single
 * sentence instead of the separate texts.
 */
@Composable
fun PlanProgressCard(
    plan: StudyPlan,
    today: String,
    percent: Int?,
    modifier: Modifier,
) {
    val percentText = if (percent != null) "完成进度 $percent%" else "暂无完成进度"
    val totalDays = PlanDates.daysBetween(planStartDate(plan), planEndDate(plan))
    val statusText = when (PlanProgress.status(plan, today)) {
        StudyPlanStatus.Upcoming -> {
            // Subtracts one from PlanDates.daysBetween and floors the result at zero, so a result
            // of 3 reads as 2 days and any result of 1 or less reads as 0.
            val days = (PlanDates.daysBetween(today, planStartDate(plan)) - 1).coerceAtLeast(0)
            "$days 天后开始，整段 $totalDays 天"
        }
        StudyPlanStatus.InProgress -> {
            val elapsed = PlanProgress.elapsedPercent(plan, today)
            val remaining = PlanDates.daysBetween(today, planEndDate(plan))
            "时间已过 $elapsed%，剩余 $remaining 天"
        }
        StudyPlanStatus.Completed -> "整段 $totalDays 天，${PlanStatusInfo(plan, today).text}"
    }
    // The spoken summary joins the completion part and the status part with a full-width comma.
    val summary = "$percentText，$statusText"
    Row(
        modifier = modifier.fillMaxWidth().clearAndSetSemantics { contentDescription = summary },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes this group take all space left over, which pushes the stats group to
        // the right edge.
        Row(modifier = Modifier.weight(1f)) {
            // alignBy(FirstBaseline) on both texts lines up the 38-size number and the 19-size
            // percent sign on their text baseline rather than on their tops.
            Text(
                percent?.toString() ?: "—",
                Modifier.alignBy(FirstBaseline),
                color = appColors().emphasis,
                maxLines = 1,
                style = numberStyle(textStyle(38f, AppFontWeights.Bold)),
            )
            if (percent != null) {
                Text(
                    "%",
                    Modifier.alignBy(FirstBaseline).padding(start = 1.dp),
                    color = appColors().emphasis,
                    style = textStyle(19f, AppFontWeights.Medium),
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            val totalText = PlanDates.daysBetween(planStartDate(plan), planEndDate(plan)).toString()
            // These branches mirror the ones that build statusText, so the spoken summary and the
            // visible stats show the same numbers; a change to one branch set has to be repeated
            // in the other.
            val stats = when (PlanProgress.status(plan, today)) {
                StudyPlanStatus.Upcoming -> {
                    val days = (PlanDates.daysBetween(today, planStartDate(plan)) - 1).coerceAtLeast(0)
                    listOf(PlanStat(days.toString(), "天后开始"), PlanStat(totalText, "整段天数"))
                }
                StudyPlanStatus.InProgress -> listOf(
                    PlanStat("${PlanProgress.elapsedPercent(plan, today)}%", "时间已过"),
                    PlanStat(PlanDates.daysBetween(today, planEndDate(plan)).toString(), "剩余天数"),
                )
                // The Completed case passes 15f as the value size for the status text; the other
                // stats use PlanStat's default size.
                StudyPlanStatus.Completed -> listOf(
                    PlanStat(totalText, "整段天数"),
                    PlanStat(PlanStatusInfo(plan, today).text, "状态", 15f),
                )
            }
            // A divider is drawn before every stat except the first, so it only appears between
            // stats.
            stats.forEachIndexed { index, stat ->
                if (index > 0) {
                    Box(
                        Modifier.padding(horizontal = 14.dp)
                            .width(1.dp)
                            .height(26.dp)
                            .background(appColors().divider, RectangleShape),
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        stat.value,
                        color = appColors().textPrimary,
                        maxLines = 1,
                        style = numberStyle(textStyle(stat.valueSize, AppFontWeights.Medium)),
                    )
                    Text(
                        stat.label,
                        color = appColors().textSecondary,
                        maxLines = 1,
                        style = textStyle(12f, h3.s_2.f),
                    )
                }
            }
        }
    }
}

/**
 * Card for one plan. In compact mode, the subtitle joins type, status and completion into one
 * line, followed by a thin chart without month labels. Otherwise it shows the type and date range,
 * the progress card, a full chart and the insight row. The chart and the completion figures appear
 * only for plans whose progress mode is tracked.
 */
@Composable
fun StudyPlanCard(
    plan: StudyPlan,
    today: String,
    compact: Boolean,
    onSwitchPlan: (() -> Unit)?,
    actions: @Composable () -> Unit,
    modifier: Modifier,
) {
    val isTracked = PlanProgress.isTracked(plan.progressMode)
    // Completion is clamped to 0..100 here, so both the compact text and PlanProgressCard never
    // show values outside that range.
    val completion = PlanProgress.completionPercent(plan, today).coerceIn(0, 100)
    Column(modifier = modifier.studyPlanCard()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a switch callback, the title area becomes one clickable element labelled for
            // switching, whose merged semantics read the plan title. Without it, the title is
            // plain text and no switch icon is drawn.
            val titleModifier = if (onSwitchPlan != null) {
                Modifier.pulseClick(onClickLabel = "切换规划", onClick = onSwitchPlan)
                    .semantics(mergeDescendants = true) { contentDescription = plan.title }
            } else {
                Modifier
            }
            Row(
                Modifier.weight(1f).then(titleModifier),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets a long title shrink and ellipsize so the switch
                // icon keeps its room. A short title is not stretched, so the icon sits right
                // after the text.
                Text(
                    plan.title,
                    Modifier.weight(1f, fill = false),
                    color = appColors().textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = textStyle(if (compact) 18f else 20f, AppFontWeights.Bold),
                )
                if (onSwitchPlan != null) {
                    Icon(
                        AppIcons.SwitchPlan,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = appColors().textPrimary,
                    )
                }
            }
            Spacer(Modifier.size(8.dp))
            // Shifts the actions slot 8dp to the right; the 8dp spacer before it keeps the title
            // from running into it.
            Box(Modifier.offset(x = 8.dp)) {
                actions()
            }
        }
        if (compact) {
            // listOfNotNull drops the completion entry for untracked plans, giving either three or
            // two parts joined by a middle dot, for example "label · status · 完成 40%".
            val meta = listOfNotNull(
                planTypeLabel(plan),
                PlanStatusInfo(plan, today).text,
                if (isTracked) "完成 $completion%" else null,
            ).joinToString(" · ")
            Text(
                meta,
                Modifier.padding(top = 4.dp),
                color = appColors().textSecondary,
                style = textStyle(13f, h3.s_2.f),
            )
            if (isTracked) {
                WeeklyRateChart(
                    plan,
                    today,
                    Modifier.padding(top = 10.dp),
                    barHeight = 16.dp,
                    showMonthLabels = false,
                    tinted = false,
                )
            }
        } else {
            Text(
                "${planTypeLabel(plan)} · ${dateRange(plan, today)}",
                Modifier.padding(top = 4.dp),
                color = appColors().textSecondary,
                style = textStyle(13f, h3.s_2.f),
            )
            // Untracked plans pass null, which makes PlanProgressCard show a dash and a "no
            // progress" spoken text.
            PlanProgressCard(plan, today, if (isTracked) completion else null, Modifier.padding(top = 14.dp))
            if (isTracked) {
                WeeklyRateChart(plan, today, Modifier.padding(top = 16.dp), tinted = false)
            }
            PlanInsightRow(plan, today, Modifier.padding(top = 14.dp), appColors().textSecondary)
        }
    }
}

/**
 * Overflow button with two dropdown menus anchored to the same Box: the main menu holds pin, edit,
 * optional print and duplicate entries, the status list and delete. Every item first closes the
 * menu that holds it, then calls its callback. The print entry instead opens the second menu,
 * which lists the print targets.
 */
@Composable
fun PlanActions(
    plan: StudyPlan,
    onTogglePin: () -> Unit,
    onEdit: () -> Unit,
    printTargets: List<PrintTarget>,
    onPrint: (Int, PrintTarget) -> Unit,
    onDuplicate: (() -> Unit)?,
    onSetStatus: (StudyPlanState) -> Unit,
    onDelete: () -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }
    var printMenuExpanded by remember { mutableStateOf(false) }
    Box {
        Box(
            Modifier.size(32.dp)
                .pulseClick(onClick = { menuExpanded = true })
                .semantics { role = Role.Button },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                AppIcons.More,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = appColors().textSecondary,
            )
        }
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            containerColor = appColors().surface,
        ) {
            PlanMenuItem(if (plan.isPinned) "取消置顶" else "置顶", AppIcons.Pin) {
                menuExpanded = false
                onTogglePin()
            }
            PlanMenuItem("编辑", AppIcons.Edit) {
                menuExpanded = false
                onEdit()
            }
            // The print entry appears only when there is at least one target. It does not call
            // onPrint itself; it swaps the main menu for the target menu.
            if (printTargets.isNotEmpty()) {
                PlanMenuItem("打印", AppIcons.Print) {
                    menuExpanded = false
                    printMenuExpanded = true
                }
            }
            if (onDuplicate != null) {
                PlanMenuItem("复制", AppIcons.Copy) {
                    menuExpanded = false
                    onDuplicate()
                }
            }
            PlanMenuSectionTitle("状态")
            // One entry per StudyPlanState, in declaration order, with a check mark on the plan's
            // current state. Picking the current state still calls onSetStatus.
            StudyPlanState.entries.forEach { state ->
                PlanMenuItem(
                    state.label,
                    AppIcons.Flag,
                    trailingIcon = if (plan.state == state) AppIcons.Check else null,
                ) {
                    menuExpanded = false
                    onSetStatus(state)
                }
            }
            PlanMenuItem("删除", AppIcons.Delete, color = appColors().warning) {
                menuExpanded = false
                onDelete()
            }
        }
        DropdownMenu(
            expanded = printMenuExpanded,
            onDismissRequest = { printMenuExpanded = false },
            containerColor = appColors().surface,
        ) {
            printTargets.forEachIndexed { index, target ->
                PlanMenuItem(target.label, AppIcons.Print) {
                    printMenuExpanded = false
                    // onPrint receives the target's position in printTargets along with the
                    // target, so callers can tell apart targets that share a label.
                    onPrint(index, target)
                }
            }
        }
    }
}

/**
 * Draws one line of advice with a coloured dot. It draws nothing for untracked plans or plans that
 * have not started yet.
 */
@Composable
fun PlanInsightRow(plan: StudyPlan, today: String, modifier: Modifier, color: Color) {
    val isTracked = PlanProgress.isTracked(plan.progressMode)
    var insight: PlanInsight? = null
    if (isTracked) {
        insight = when (PlanProgress.status(plan, today)) {
            StudyPlanStatus.Upcoming -> null
            StudyPlanStatus.InProgress -> {
                // Positive when completion is ahead of the elapsed share of the plan.
                val lead = PlanProgress.completionPercent(plan, today) - PlanProgress.elapsedPercent(plan, today)
                // Thresholds are five points either way. For example, completion 62 and elapsed 50
                // give a lead of 12 and the ahead message with tone 1. Completion 48 and elapsed
                // 50 give −2 and the in-step message with tone 0.
                if (lead >= 5) {
                    PlanInsight("快于计划 $lead 个百分点，保持住", 1)
                } else if (lead <= -5) {
                    PlanInsight("进度比时间慢 ${abs(lead)} 个百分点，该赶一赶了", -1)
                } else {
                    PlanInsight("和时间走得基本同步", 0)
                }
            }
            StudyPlanStatus.Completed -> PlanInsight(
                "整段规划共 ${PlanDates.daysBetween(planStartDate(plan), planEndDate(plan))} 天，已经走完",
                0,
            )
        }
    }
    if (insight == null) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tone −1 maps to the warning colour, 1 to the primary colour, and anything else to the
        // tertiary text colour.
        val dotColor = when (insight.tone) {
            -1 -> appColors().warning
            1 -> appColors().primary
            else -> appColors().textTertiary
        }
        Box(Modifier.size(7.dp).background(dotColor, CircleShape))
        Text(insight.text, color = color, style = textStyle(13f, h3.s_2.f))
    }
}

/**
 * Builds one WeeklyCompletionRate per week covering the plan and draws them as bars, with optional
 * month labels underneath. The whole chart exposes one content description that includes the
 * current week's rate when today falls inside the plan.
 */
@Composable
fun WeeklyRateChart(
    plan: StudyPlan,
    today: String,
    modifier: Modifier,
    barHeight: Dp = 44.dp,
    showMonthLabels: Boolean = true,
    tinted: Boolean,
) {
    // Keyed on today and plan, so the list is rebuilt only when the day or the plan changes, not
    // on every recomposition.
    val weeks: List<WeeklyCompletionRate> = remember(today, plan) {
        // The first element of PlanDates.weekOf is used as the week's start date for both the
        // plan's first and last week.
        val lastWeek = PlanDates.weekOf(planEndDate(plan)).first
        val entries = ArrayList<WeeklyCompletionRate>()
        var weekStart = PlanDates.weekOf(planStartDate(plan)).first
        // Steps seven days at a time and stops after 260 entries, even if the end week has not
        // been reached.
        while (weekStart <= lastWeek && entries.size < 260) {
            // The date strings are compared as text. A week is past when its start plus six days
            // is before today, future when its start is after today, and current otherwise.
            val tense = when {
                PlanDates.addDays(6, weekStart) < today -> PlanTense.Past
                weekStart > today -> PlanTense.Future
                else -> PlanTense.Current
            }
            // Future weeks get 0 without reading any records; past and current weeks take the
            // percent of that week's period summary.
            val percent = if (tense == PlanTense.Future) {
                0
            } else {
                val period = PlanPeriod.Weekly
                val key = periodKey(plan, today, period, weekStart)
                periodSummary(periodRecords(plan, today, period, key, true), plan, period, key).percent
            }
            entries.add(WeeklyCompletionRate(weekStart, tense, percent))
            weekStart = PlanDates.addDays(7, weekStart)
        }
        entries
    }
    // Null when no week is marked Current, which happens when today lies outside the plan's weeks;
    // the description then omits the rate.
    val currentIndex = weeks.indexOfFirst { it.tense == PlanTense.Current }.takeIf { it >= 0 }
    val description = currentIndex?.let { "每周完成率，本周 ${weeks[it].percent}%" } ?: "每周完成率"
    BoxWithConstraints(modifier.fillMaxWidth().clearAndSetSemantics { contentDescription = description }) {
        // Each week gets an equal slot of the available width, split 60% bar and 40% gap. For
        // example, 300dp across 10 weeks gives 30dp slots with 18dp bars and 12dp gaps. The
        // divisor is floored at 1, so an empty list does not divide by zero.
        val slot = maxWidth / weeks.size.coerceAtLeast(1)
        Column {
            WeeklyRateBars(weeks, barWidth = slot * 0.6f, barGap = slot * 0.4f, height = barHeight, tinted = tinted)
            if (showMonthLabels) {
                val monthLabels = ArrayList<Pair<Int, String>>()
                var lastLabelX: Dp? = null

                // Adds a month label unless it would sit too close to the previous one.
                fun addMonthLabel(index: Int, weekStart: String) {
                    // A skipped label does not move lastLabelX, so the next month is measured from
                    // the last label actually shown. With 10dp slots and IconSpacing at 26dp, a
                    // month starting at index 2 after a label at index 0 is skipped, and one at
                    // index 3 is kept.
                    val x = slot * index
                    val last = lastLabelX
                    if (last != null && x - last < IconSpacing) {
                        return
                    }
                    // Characters 5 and 6 of the week start are read as the month number; if they
                    // do not parse, the label becomes "0月".
                    val month = weekStart.drop(5).take(2).toIntOrNull() ?: 0
                    monthLabels.add(index to "${month}月")
                    lastLabelX = x
                }

                weeks.forEachIndexed { index, week ->
                    if (index == 0 || week.startDate.drop(5).take(2) != weeks[index - 1].startDate.drop(5).take(2)) {
                        addMonthLabel(index, week.startDate)
                    }
                }
                Box(Modifier.fillMaxWidth().padding(top = 4.dp)) {
                    // Each label's left edge is offset to the left edge of its week's bar.
                    monthLabels.forEach { (index, label) ->
                        Text(
                            label,
                            Modifier.offset(x = slot * index),
                            color = appColors().textTertiary,
                            style = textStyle(11f, h3.s_2.f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws each week as a full-height rounded track, and for past and current weeks adds a fill that
 * rises from the bottom in proportion to the percent. tinted chooses the palette for placing the
 * chart on a primary-tinted background; the fill colour is the same in both palettes.
 */
@Composable
fun WeeklyRateBars(
    weeks: List<WeeklyCompletionRate>,
    barWidth: Dp,
    barGap: Dp,
    height: Dp,
    tinted: Boolean,
) {
    val trackColor = if (tinted) appColors().primary.copy(alpha = 0.16f) else appColors().divider
    val futureColor = if (tinted) {
        appColors().surface.copy(alpha = 0.65f)
    } else {
        appColors().divider.copy(alpha = 0.45f)
    }
    val currentTrackColor = if (tinted) appColors().surface else appColors().surfaceMuted
    val fillColor = appColors().primary
    Canvas(Modifier.fillMaxWidth().height(height)) {
        val barWidthPx = barWidth.toPx()
        // Bars are laid out left to right at a fixed step of bar width plus gap, starting at x =
        // 0.
        val stepPx = barWidthPx + barGap.toPx()
        // A corner radius of half the bar width fully rounds the ends of tracks and fills.
        val radius = CornerRadius(barWidthPx / 2f)
        weeks.forEachIndexed { index, week ->
            val left = index * stepPx
            if (week.tense == PlanTense.Future) {
                drawRoundRect(futureColor, Offset(left, 0f), Size(barWidthPx, size.height), radius)
            } else {
                val track = if (week.tense == PlanTense.Current) currentTrackColor else trackColor
                drawRoundRect(track, Offset(left, 0f), Size(barWidthPx, size.height), radius)
                // With a 44px canvas and 25%, the fill is 11px tall and starts at y = 33. The
                // percent is clamped so the fill never leaves the track.
                val filled = size.height * week.percent.coerceIn(0, 100) / 100f
                drawRoundRect(fillColor, Offset(left, size.height - filled), Size(barWidthPx, filled), radius)
            }
        }
    }
}

/**
 * Background and border are applied before padding, so they cover the whole card, and the 18dp
 * padding only insets the content.
 */
@Composable
fun Modifier.studyPlanCard(): Modifier {
    val shape = RoundedCornerShape(CardCornerRadius)
    return fillMaxWidth()
        .background(appColors().surface, shape)
        .border(1.dp, appColors().primary.copy(alpha = 0.38f), shape)
        .padding(18.dp)
}

/**
 * Builds the card's date range. Years are shown only when neither the start year nor the end year
 * equals today's year, and the end year is dropped when it equals the start year. If either year
 * matches today's, both ends show month and day only, even when the other year differs. The year
 * is taken as the first four characters of each date string.
 */
fun dateRange(plan: StudyPlan, today: String): String {
    val start = planStartDate(plan)
    val end = planEndDate(plan)
    val currentYear = today.take(4)
    if (start.take(4) != currentYear && end.take(4) != currentYear) {
        val endText = if (start.take(4) == end.take(4)) {
            formatMonthDay(end)
        } else {
            "${end.take(4)}年${formatMonthDay(end)}"
        }
        return "${start.take(4)}年${formatMonthDay(start)} – $endText"
    }
    return "${formatMonthDay(start)} – ${formatMonthDay(end)}"
}
