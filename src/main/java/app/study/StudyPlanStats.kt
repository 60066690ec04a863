/*
 * Computes progress, schedule and status figures for study plans from their items, check-ins and
 * date strings. Dates are year-month-day strings compared as text, so they must be zero-padded
 * like the ones built in getPeriodRange. Completion averages each active item's getRequiredCount
 * over getExpectedCount. For daily items, the expected count walks week by week through
 * countScheduledDays and getScheduledDays, which fall back to SCHEDULE_TEMPLATES. getProgressPair
 * reports done against target for the current period through getPeriodRange and meetsScoreTarget.
 * The object keeps no state between calls.
 */
package app.study

import com.valvito.app.core.model.PlanCheckIn
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import kotlin.math.roundToInt

object StudyPlanStats {

    /**
     * Each active item adds a ratio from 0 to 1: once items count 1 when completed, and other
     * items score 0 before the plan starts, otherwise required over expected, capped at 1. The
     * average of these ratios is scaled to a percent. Example: a completed once item (1.0) and a
     * periodic item with 3 of 6 (0.5) give 75. The empty check prevents dividing by zero.
     */
    fun calcCompletionPercent(items: List<StudyPlanItem>, plan: StudyPlan, today: String): Int {
        if (items.filterItemsByActive().isEmpty()) return 0
        var total = 0.0
        for (item in items.filterItemsByActive()) {
            val ratio = if (item.repeatMode == "once") {
                if (item.completed) 1.0 else 0.0
            } else if (today < plan.planStartDate) {
                0.0
            } else {
                // Expected is measured to the plan end, not to today, so the ratio is against the
                // whole plan.
                val expected = getExpectedCount(item, plan, plan.planEndDate)
                if (expected > 0) minOf(getRequiredCount(item).toDouble() / expected, 1.0) else 0.0
            }
            total += ratio
        }
        return (total / items.filterItemsByActive().size * 100).roundToInt()
    }

    fun getCompletionPercent(plan: StudyPlan, today: String): Int = calcCompletionPercent(plan.items, plan, today)

    /**
     * The zero-length guard prevents a division by zero. Example: a 10-day plan with 4 days
     * elapsed gives 40.
     */
    fun getElapsedPercent(plan: StudyPlan, today: String): Int {
        val total = daysBetween(plan.planStartDate, plan.planEndDate)
        if (total <= 0 || today < plan.planStartDate) return 0
        if (today > plan.planEndDate) return 100
        return ((daysBetween(plan.planStartDate, today).toDouble() / total) * 100).roundToInt()
    }

    fun getWeekStart(day: String): String = weekRange(day).first

    fun getSortedItemsOn(plan: StudyPlan, scope: String?): List<StudyPlanItem> = plan.items
        .filter { it.scope == scope }
        .sortedBy { it.sortOrder }

    /**
     * toSet keeps first-seen order, so groups appear in the sortOrder of their first item, without
     * duplicates.
     */
    fun getGroups(plan: StudyPlan, scope: String?): List<String> = getSortedItemsOn(plan, scope)
        .mapNotNull { itemNote(it) }
        .toSet()
        .toList()

    fun filterItemsByGroup(plan: StudyPlan, scope: String?, group: String): List<StudyPlanItem> = getSortedItemsOn(plan, scope)
        .filter { itemNote(it) == group }

    fun getUngroupedItems(plan: StudyPlan, scope: String?): List<StudyPlanItem> = getSortedItemsOn(plan, scope)
        .filter { itemNote(it) == null }

    /**
     * A non-null check-in list wins even when it is empty, and checkInCount is used only when the
     * list is null.
     */
    fun getPlannedCount(item: StudyPlanItem): Int = item.checkIns?.size ?: item.checkInCount ?: 0

    /**
     * With a score target, only check-ins scoring at least the target count, and a missing score
     * counts as 0. Otherwise completedCount is used, then the planned count.
     */
    fun getRequiredCount(item: StudyPlanItem): Int {
        val checkIns = item.checkIns
        val target = item.targetScore
        return if (hasScoreTarget(item) && checkIns != null && target != null) {
            checkIns.count { (it.score ?: 0.0) >= target }
        } else {
            item.completedCount ?: getPlannedCount(item)
        }
    }

    /**
     * Sessions per week, which is both the SCHEDULE_TEMPLATES key and the cap in getScheduledDays.
     */
    fun getWindowDays(item: StudyPlanItem): Int = when {
        item.repeatMode == "once" -> 1
        itemRepeatType(item) == PlanType.Daily -> 7
        else -> minOf(itemTimesPerPeriod(item), 7)
    }

    fun getFrequency(item: StudyPlanItem): ScheduleKind? = when {
        item.repeatMode == "once" -> ScheduleKind.Once
        itemRepeatType(item) == PlanType.Daily -> ScheduleKind.Daily
        itemRepeatType(item) == PlanType.Weekly -> ScheduleKind.Weekly
        itemRepeatType(item) == PlanType.Monthly -> ScheduleKind.Monthly
        else -> null
    }

    /**
     * Returns 1-based weekday numbers for the week starting at weekStart. Daily and weekly items
     * use this week's schedule, else the latest earlier one, else a template. Example: 3 sessions
     * and no schedules give [1, 3, 5]. A session count with no template key yields an empty list.
     */
    fun getScheduledDays(item: StudyPlanItem, planEnd: String, weekStart: String): List<Int> {
        val freq = getFrequency(item) ?: return emptyList()
        val timesPerWeek = getWindowDays(item)
        val freqSchedule = item.schedules?.firstOrNull { it.weekLabel == weekStart }
        val effective = when (freq) {
            ScheduleKind.Daily, ScheduleKind.Weekly -> {
                // Without a schedule for this week, reuse the latest earlier one.
                val sc = freqSchedule ?: item.schedules
                    ?.filter { it.weekLabel < weekStart }
                    ?.maxByOrNull { it.weekLabel }
                sc?.days ?: SCHEDULE_TEMPLATES[timesPerWeek]
            }
            else -> when {
                freqSchedule != null -> freqSchedule.days
                freq == ScheduleKind.Once -> {
                    val startDate = itemStartDate(item) ?: planEnd
                    // The +1 matches the 1-based day numbers used in schedules and templates.
                    if (getWeekStart(startDate) == weekStart) listOf(dayOfWeekIndex(startDate) + 1) else null
                }
                else -> null
            }
        } ?: return emptyList()
        // Saved schedules may list more days than the window allows, so the list is trimmed to the
        // lowest days.
        return effective.sorted().take(timesPerWeek)
    }

    fun isScheduledOn(item: StudyPlanItem, day: String): Boolean {
        // Only daily items with saved schedules are restricted. Every other item counts as
        // scheduled on any day.
        if (item.repeatMode == "once" || itemRepeatType(item) != PlanType.Daily || item.schedules.isNullOrEmpty()) return true
        val days = getScheduledDays(item, day, getWeekStart(day))
        return (dayOfWeekIndex(day) + 1) in days
    }

    /**
     * Daily items count scheduled days from the plan start to the earlier of today and the plan
     * end. Check-ins made after that cutoff on scheduled days are added, so early check-ins do not
     * push the ratio above their share.
     */
    fun getExpectedCount(item: StudyPlanItem, plan: StudyPlan, today: String): Int {
        if (!itemRepeatType(item).isPeriodic) return 0
        if (itemRepeatType(item) == PlanType.Daily) {
            val upTo = earlierDate(today, plan.planEndDate)
            val base = countScheduledDays(item, plan.planStartDate, upTo)
            val extra = item.checkIns?.count { getCheckInDate(it) > upTo && getCheckInDate(it) <= plan.planEndDate && isScheduledOn(item, getCheckInDate(it)) } ?: 0
            return base + extra
        }
        val upTo = earlierDate(today, plan.planEndDate)
        val periods = daysBetween(plan.planStartDate, upTo)
        // Example: 14 elapsed days at 2 per period with periodDays 7 gives 4. Any positive span
        // yields at least 1.
        return if (periods <= 0) 0 else maxOf(1, (periods * itemTimesPerPeriod(item).toDouble() / itemRepeatType(item).periodDays).roundToInt())
    }

    /**
     * Returns inclusive bounds as date strings. An unparseable date falls back to a single-day
     * range.
     */
    fun getPeriodRange(item: StudyPlanItem, today: String): Pair<String, String> {
        return when (itemRepeatType(item)) {
            PlanType.Daily -> today to today
            PlanType.Weekly -> weekRange(today)
            PlanType.Monthly -> monthRange(today)
            PlanType.Semester -> {
                val date = parseDate(today) ?: return today to today
                val year = date.year
                // Spring term runs February to July, autumn term August to January.
                when (date.monthValue) {
                    in 2..7 -> "$year-02-01" to "$year-07-31"
                    // January belongs to the autumn term that began in the previous year.
                    1 -> "${year - 1}-08-01" to "$year-01-31"
                    else -> "$year-08-01" to "${year + 1}-01-31"
                }
            }
            // These bounds enclose every padded date under string comparison.
            PlanType.Total -> "0000-01-01" to "9999-12-31"
        }
    }

    fun getStatus(plan: StudyPlan, today: String): PlanStatus = when {
        // An inactive plan counts as finished regardless of its dates.
        !planState(plan).isActive -> PlanStatus.Finished
        today < plan.planStartDate -> PlanStatus.Upcoming
        today > plan.planEndDate -> PlanStatus.Finished
        else -> PlanStatus.Ongoing
    }

    /**
     * Summing as BigDecimal keeps decimal scores exact, so 0.1 and 0.2 sum to 0.3.
     */
    fun sumScores(item: StudyPlanItem): Double = item.checkIns?.sumOf { (it.score ?: 0.0).toBigDecimal() }?.toDouble() ?: 0.0

    /**
     * Null when there is no check-in on that date or when it has no score.
     */
    fun getScoreOn(item: StudyPlanItem, date: String): Double? = item.checkIns?.firstOrNull { getCheckInDate(it) == date }?.score

    fun hasActiveItem(items: List<StudyPlanItem>): Boolean = items.filterItemsByActive().isNotEmpty()

    fun hasCheckInOn(item: StudyPlanItem, date: String): Boolean = item.checkIns?.any { getCheckInDate(it) == date } ?: false

    fun countScheduledDays(item: StudyPlanItem, start: String, end: String): Int {
        if (end < start) return 0
        // Unrestricted items count every day in the span through daysBetween.
        if (item.repeatMode == "once" || itemRepeatType(item) != PlanType.Daily || item.schedules.isNullOrEmpty()) return daysBetween(start, end)
        var total = 0
        var weekStart = getWeekStart(start)
        // Walks whole weeks from the week containing start, counting only scheduled dates inside
        // start..end so that partial edge weeks are clipped.
        while (weekStart <= end) {
            total += getScheduledDays(item, end, weekStart).count { day ->
                val date = addDays(day - 1, weekStart)
                date in start..end
            }
            weekStart = addDays(7, weekStart)
        }
        return total
    }

    fun meetsScoreTarget(item: StudyPlanItem, checkIn: PlanCheckIn): Boolean {
        val target = item.targetScore
        // Without a target, every check-in qualifies.
        if (hasScoreTarget(item) && target != null) return (checkIn.score ?: 0.0) >= target
        return true
    }

    /**
     * A target needs a non-empty scoreLabel and a value above 0, so a target of 0 means none.
     */
    fun hasScoreTarget(item: StudyPlanItem): Boolean = !item.scoreLabel.isNullOrEmpty() && (item.targetScore ?: 0.0) > 0.0

    /**
     * Non-periodic items report required against 0. On an unscheduled day the result is (0, 0).
     * Example: a weekly item with 3 per period and 2 qualifying check-ins this week gives (2, 3).
     */
    fun getProgressPair(item: StudyPlanItem, today: String): Pair<Int, Int> {
        if (!itemRepeatType(item).isPeriodic) return Pair(getRequiredCount(item), 0)
        if (!isScheduledOn(item, today)) return Pair(0, 0)
        val range = getPeriodRange(item, today)
        val done = item.checkIns?.count { getCheckInDate(it) in range.first..range.second && meetsScoreTarget(item, it) } ?: 0
        return Pair(done, itemTimesPerPeriod(item))
    }

    // Items that count towards progress: all except daily items whose type has no period.
    private fun List<StudyPlanItem>.filterItemsByActive(): List<StudyPlanItem> =
        filter { !(it.repeatMode == "daily" && !itemRepeatType(it).isPeriodic) }

    // Default day numbers for a week without a saved schedule, keyed by sessions per week.
    val SCHEDULE_TEMPLATES = mapOf(
        1 to listOf(3),
        2 to listOf(2, 4),
        3 to listOf(1, 3, 5),
        4 to listOf(1, 2, 4, 5),
        5 to listOf(1, 2, 3, 4, 5),
        6 to listOf(1, 2, 3, 4, 5, 6),
        7 to listOf(1, 2, 3, 4, 5, 6, 7),
    )
}
