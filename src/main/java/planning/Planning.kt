package planning

import app.study.DateUtils
import app.study.PlanPeriod
import app.study.PlanStatus
import app.study.StudyPlanStats
import app.study.getCheckInDate
import app.study.itemRepeatType
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem

// The plan calendar and progress as the plan cards (StudyPlanUi) read them, over app.study's dates and StudyPlanStats.

/** Days and weeks of yyyy-MM-dd dates. */
object PlanDates {
    fun daysBetween(start: String, end: String): Int = DateUtils.daysBetween(start, end)
    fun addDays(days: Int, day: String): String = DateUtils.addDays(days, day)
    /** The Monday and Sunday of the week holding [day]. */
    fun weekOf(day: String): Pair<String, String> = DateUtils.weekRange(day)
}

/** Where a plan stands against today. */
enum class StudyPlanStatus { Upcoming, InProgress, Completed }

/** A week of the weekly chart against today. */
enum class PlanTense { Past, Current, Future }

/** One bar of the weekly chart: the week's Monday, where it stands, and its completion. */
class WeeklyCompletionRate(val startDate: String, val tense: PlanTense, val percent: Int)

/** The check-ins of a period (periodRecords) summed up: [percent] of the expected check-ins done. */
class PeriodSummary(val done: Int, val expected: Int) {
    val percent: Int get() = if (expected <= 0) 0 else Math.round(done * 100f / expected).coerceIn(0, 100)
}

object PlanProgress {
    /** Progress is tracked for a plan with items that repeat ("tracked"); see [progressMode]. */
    fun isTracked(progressMode: String): Boolean = progressMode == "tracked"

    fun completionPercent(plan: StudyPlan, today: String): Int = StudyPlanStats.getCompletionPercent(plan, today)

    fun elapsedPercent(plan: StudyPlan, today: String): Int = StudyPlanStats.getElapsedPercent(plan, today)

    fun status(plan: StudyPlan, today: String): StudyPlanStatus = when (StudyPlanStats.getStatus(plan, today)) {
        PlanStatus.Upcoming -> StudyPlanStatus.Upcoming
        PlanStatus.Ongoing -> StudyPlanStatus.InProgress
        PlanStatus.Finished -> StudyPlanStatus.Completed
    }

    /** [done] of [need] in percent, rounded as PeriodSummary's (at most 100); null when nothing is needed. */
    @JvmStatic fun percentOf(done: Int, need: Int): Int? = if (need <= 0) null else Math.round(done * 100f / need).coerceIn(0, 100)

    /** Each subject group of a month summary with its part of [summary] (null when it has none). */
    @JvmStatic fun partsBySubject(groups: List<app.studyplan.ui.MonthReviewGroup>, summary: app.study.MonthSummary): List<Pair<app.studyplan.ui.MonthReviewGroup, app.study.MonthSummaryPart?>> =
        groups.map { group -> group to summary.bySubject.firstOrNull { it.subjectId == group.subjectId } }
}

/** "tracked" when the plan has items whose check-ins count towards its progress, else "none". */
val StudyPlan.progressMode: String get() = if (StudyPlanStats.hasActiveItem(items)) "tracked" else "none"

fun planStartDate(plan: StudyPlan): String = app.study.planStartDate(plan)
fun planEndDate(plan: StudyPlan): String = app.study.planEndDate(plan)

/** The plan's period type as its label (上学期, 暑假 ...). */
fun planTypeLabel(plan: StudyPlan): String = app.study.BreakCalendar.entries.firstOrNull { it.value == plan.periodType }?.label ?: "规划"

private fun periodRange(kind: PlanPeriod, day: String): Pair<String, String> = when (kind) {
    PlanPeriod.Daily -> day to day
    PlanPeriod.Weekly -> DateUtils.weekRange(day)
    PlanPeriod.Monthly -> DateUtils.monthRange(day)
}

/** The period of [kind] holding [day], by its first day. */
fun periodKey(plan: StudyPlan, today: String, kind: PlanPeriod, day: String): String = periodRange(kind, day).first

/**
 * The plan's repeating items with the check-ins they have in the period starting at [key] and the count each
 * should have there; with [clipToPlan] the period is cut to the plan's dates.
 */
fun periodRecords(plan: StudyPlan, today: String, kind: PlanPeriod, key: String, clipToPlan: Boolean): List<Triple<StudyPlanItem, Int, Int>> {
    var (start, end) = periodRange(kind, key)
    if (clipToPlan) {
        start = DateUtils.laterOf(start, planStartDate(plan))
        end = DateUtils.earlierOf(end, planEndDate(plan))
    }
    return plan.items.filter { it.itemType != "once" && itemRepeatType(it).isPeriodic }.map { item ->
        val done = item.checkIns.orEmpty().count { getCheckInDate(it) in start..end }
        val expected = if (itemRepeatType(item) == app.study.Frequency.Daily) StudyPlanStats.countScheduledDays(item, start, end)
            else item.freqTimes ?: 1
        Triple(item, minOf(done, expected), expected)
    }
}

fun periodSummary(records: List<Triple<StudyPlanItem, Int, Int>>, plan: StudyPlan, kind: PlanPeriod, key: String): PeriodSummary =
    PeriodSummary(records.sumOf { it.second }, records.sumOf { it.third })

/** A day of the week board: its date, weekday (1 Monday .. 7 Sunday) and whether the plan runs on it. */
class WeekBoardDay(val day: String, val weekday: Int, val inPlan: Boolean)

/** The week from [weekStart] on the board: its seven days and each item's weekdays arranged in it. */
class WeekBoardSchedule(val weekStart: String, val days: List<WeekBoardDay>, val arranged: Map<String, List<Int>>) {
    /** Whether [item] stands on [day]: arranged on its weekday, a daily item on the plan's days only. */
    fun stands(item: StudyPlanItem, day: WeekBoardDay): Boolean =
        day.weekday in arranged[item.id].orEmpty() && (day.inPlan || StudyPlanStats.getFrequency(item) != app.study.ScheduleKind.Daily)
}

/**
 * The week board of [plan] for the week from [weekStart]: an item's weekdays are those of its schedule for that week,
 * or, for a daily or weekly item, of its latest earlier one (its arrangement holds for the weeks after it); with none a daily item stands on each
 * day of the week (shown on the plan's days only; a week the plan starts in so hands the other weekdays on to the
 * weeks after it), the others wait to be arranged.
 */
fun buildWeekBoard(plan: StudyPlan, today: String, weekStart: String): WeekBoardSchedule {
    val start = planStartDate(plan)
    val end = planEndDate(plan)
    val days = (0 until 7).map { DateUtils.addDays(it, weekStart) }.mapIndexed { i, day -> WeekBoardDay(day, i + 1, day in start..end) }
    val week = DateUtils.toStartOfDay(weekStart)
    val arranged = plan.items.associate { item ->
        // a daily or weekly item's arrangement holds for the weeks after it, another item's for its own week (StudyPlanStats.getScheduledDays)
        val frequency = StudyPlanStats.getFrequency(item)
        val repeats = frequency == app.study.ScheduleKind.Daily || frequency == app.study.ScheduleKind.Weekly
        val schedule = item.schedules.orEmpty().filter { week == null || it.weekStart == week || repeats && it.weekStart < week }.maxByOrNull { it.weekStart }
        item.id to (schedule?.weekdays ?: if (frequency == app.study.ScheduleKind.Daily) days.map { it.weekday } else emptyList())
    }
    return WeekBoardSchedule(weekStart, days, arranged)
}

/** How many days of a week an item may be arranged on: each day for a daily item, its times for a weekly one, else one. */
fun weekSlots(item: StudyPlanItem): Int = when (StudyPlanStats.getFrequency(item)) {
    app.study.ScheduleKind.Daily -> 7
    app.study.ScheduleKind.Weekly -> app.study.itemTimesPerPeriod(item)
    else -> 1
}
