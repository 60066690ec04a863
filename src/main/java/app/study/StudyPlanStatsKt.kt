/*
 * Builds a study plan's board and works out how complete it is, for a day, week or month view.
 * periodRange and clampPlanDay fix the period and keep days inside the plan's start and end dates.
 * countCheckIns counts check-ins in a date range and feeds two other functions: itemStats, which
 * uses the board's period clipped to the plan, and itemStatsForDay, which uses the item's own
 * repeat period. planColumns sorts items into columns, completionForScope and completion turn
 * columns into fractions and a percentage, and neighborPeriodDay with periodDayText choose the day
 * shown when paging between periods. Dates are compared as strings, so they order correctly only
 * when their text sorts in calendar order.
 */
package app.study

import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import kotlin.math.roundToInt

/** [day] 所在自然周期（日/周/月）的起止日期。 */
internal fun periodRange(kind: PlanPeriod, day: String): Pair<String, String> = when (kind) {
    // A daily period starts and ends on the same day.
    PlanPeriod.Daily -> day to day
    PlanPeriod.Weekly -> DateUtils.weekRange(day)
    PlanPeriod.Monthly -> DateUtils.monthRange(day)
}

/** 把日期限制在计划时间范围内。 */
internal fun clampPlanDay(plan: StudyPlan, today: String): String {
    val startDate = plan.startDate()
    val endDate = plan.endDate()
    return when {
        today < startDate -> startDate
        today > endDate -> endDate
        else -> today
    }
}

/**
 * Both days are mapped to their period start; today is clamped into the plan first, so after the
 * plan ends its last period still counts as current.
 */
fun isCurrentPeriod(plan: StudyPlan, today: String, kind: PlanPeriod, dayInPeriod: String): Boolean {
    val (periodStart, _) = periodRange(kind, dayInPeriod)
    val (currentStart, _) = periodRange(kind, clampPlanDay(plan, today))
    return periodStart == currentStart
}

/** 某一天、某个周期的逐项完成度 0..1；一次性条目、日视图或条目周期未启用时为 0。 */
internal fun completionForScope(
    item: StudyPlanItem,
    plan: StudyPlan,
    kind: PlanPeriod,
    day: String,
): Double = when {
    item.frequency == "once" || kind == PlanPeriod.Daily -> 0.0
    // Daily-repeat items are measured against the board's period, other items against their own
    // repeat period; for example 3 done of 5 required gives 0.6, and 7 of 5 is capped at 1.0.
    item.itemRepeatType() == PlanType.Daily -> {
        val (done, _, required) = itemStats(item, plan, kind, day)
        if (required > 0) (done.toDouble() / required).coerceIn(0.0, 1.0) else 0.0
    }
    else -> {
        val (done, _, required) = itemStatsForDay(item, day)
        if (required > 0) (done.toDouble() / required).coerceIn(0.0, 1.0) else 0.0
    }
}

/** 某天 / 某周期的整体完成度：进行中条目的完成度之和 ÷ 本期总条目数，已完成条目计 1。 */
internal fun completion(
    cols: PlanBoardColumns,
    plan: StudyPlan,
    kind: PlanPeriod,
    day: String,
): BoardCompletion {
    val total = cols.count
    // An empty board returns zeros rather than dividing by zero.
    if (total == 0) return BoardCompletion(0.0, 0.0, 0)
    val finished = cols.done.size.toDouble() / total
    // Pending items add nothing; for example 4 items with 1 done and 2 partial at 0.5 and 0.25
    // give finished 0.25, inProgress 0.1875, overall 0.4375, shown as 44.
    val inProgress = cols.partial.sumOf { completionForScope(it, plan, kind, day) } / total
    val overall = finished + inProgress
    return BoardCompletion(finished, inProgress, (overall * 100).roundToInt())
}

/** 统计 [start]..[end] 之间的打卡次数，以及其中达到分数目标的次数。 */
internal fun countCheckIns(item: StudyPlanItem, start: String, end: String): Pair<Int, Int> {
    var done = 0
    var excellent = 0
    // Null check-ins count as none; both bounds are inclusive, and excellent only counts check-ins
    // already counted in done.
    for (checkIn in item.checkIns.orEmpty()) {
        val day = checkInDate(checkIn)
        if (day >= start && day <= end) {
            done++
            if (meetsScoreTarget(item, checkIn)) excellent++
        }
    }
    return done to excellent
}

/** 某个周期内的逐项进度：取 [day] 所在的自然周期，并截到计划起止日期之内。 */
internal fun itemStats(
    item: StudyPlanItem,
    plan: StudyPlan,
    kind: PlanPeriod,
    day: String,
): BoardPeriodProgress {
    val (periodStart, periodEnd) = periodRange(kind, day)
    // The period is clipped to the plan, so a week that starts before the plan counts from the
    // plan's start date; required is computed over this clipped range.
    val start = DateUtils.laterOf(periodStart, plan.startDate())
    val end = DateUtils.earlierOf(periodEnd, plan.endDate())
    val (done, excellent) = countCheckIns(item, start, end)
    return BoardPeriodProgress(done, excellent, item.itemRequired(start, end))
}

/**
 * 按条目自己的 [itemRepeatType] 周期来查进度，与当前看板的日/周/月视角无关。
 * 条目类型不是周期性的时返回 0/0/0。
 */
internal fun itemStatsForDay(item: StudyPlanItem, day: String): BoardPeriodProgress {
    if (!item.itemRepeatType().isPeriodic()) return BoardPeriodProgress(0, 0, 0)
    val (periodStart, periodEnd) = item.itemPeriodRange(day)
    val (done, excellent) = countCheckIns(item, periodStart, periodEnd)
    // Required here is the item's fixed count per period, not something worked out from dates.
    return BoardPeriodProgress(done, excellent, item.itemTimesPerPeriod())
}

/** [dayInPeriod] 所在周期的前一个（delta < 0）或后一个周期里要显示的日期；超出计划范围时为 null。 */
internal fun neighborPeriodDay(
    plan: StudyPlan,
    today: String,
    kind: PlanPeriod,
    dayInPeriod: String,
    delta: Int,
): String? {
    // Steps one day outside this period and lets periodDayText pick the day to show there; null
    // when this period already reaches the plan's start or end.
    val (start, end) = periodRange(kind, dayInPeriod)
    return if (delta < 0) {
        if (start <= plan.startDate()) null else periodDayText(plan, today, kind, DateUtils.addDays(-1, start))
    } else {
        if (end >= plan.endDate()) null else periodDayText(plan, today, kind, DateUtils.addDays(1, end))
    }
}

/** 周期里要显示的那一天：当前周期用今天，更早的周期用期末，更晚的周期用期初，都限制在计划范围内。 */
internal fun periodDayText(plan: StudyPlan, today: String, kind: PlanPeriod, dayInPeriod: String): String {
    if (kind == PlanPeriod.Daily) {
        // The day view only clamps the given day into the plan.
        return DateUtils.earlierOf(DateUtils.laterOf(dayInPeriod, plan.startDate()), plan.endDate())
    }
    val clampedToday = clampPlanDay(plan, today)
    val periodStart = periodRange(kind, dayInPeriod).first
    val currentStart = periodRange(kind, clampedToday).first
    return when {
        // A past period shows its last day, capped at the plan end, and a later period shows its
        // first day, raised to at least the plan start.
        periodStart == currentStart -> clampedToday
        periodStart < currentStart -> DateUtils.earlierOf(periodRange(kind, dayInPeriod).second, plan.endDate())
        else -> DateUtils.laterOf(periodStart, plan.startDate())
    }
}

/** 一次性条目的截止日，没有设置时用计划结束日。 */
internal fun deadlineOrEnd(item: StudyPlanItem, plan: StudyPlan): String = item.dueDate() ?: plan.endDate()

/** 看板三列：未完成 / 进行中 / 已完成。 */
internal fun planColumns(
    plan: StudyPlan,
    today: String,
    kind: PlanPeriod,
    day: String? = null,
    ignorePlanStatus: Boolean = false,
): PlanBoardColumns {
    // An inactive plan gives an empty board unless ignorePlanStatus is set.
    if (!ignorePlanStatus && !plan.planStatus().isActive()) return PlanBoardColumns.EMPTY

    // Without an explicit day, today is clamped into the plan.
    val activeDay = day ?: clampPlanDay(plan, today)
    // Only the period end is used, so once items due in earlier periods are still shown.
    val (_, activeEnd) = periodRange(kind, activeDay)
    val repeatTypes = kind.repeatTypes
    val pending = ArrayList<StudyPlanItem>()
    val partial = ArrayList<StudyPlanItem>()
    val done = ArrayList<StudyPlanItem>()

    plan.items.forEach { item ->
        val form = item.frequency
        val itemDone = item.done
        // 一次性条目：截止日（没有就用计划结束日）不晚于本期末时显示，按是否已完成归列。
        if (form == "once") {
            val deadline = deadlineOrEnd(item, plan)
            if (deadline <= activeEnd) {
                if (itemDone) done += item else pending += item
            }
            return@forEach
        }
        // Items that are neither "once" nor "daily", or whose repeat type is not among the view's
        // repeat types, are left out.
        if (form != "daily" || item.itemRepeatType() !in repeatTypes) return@forEach
        // 每日条目：日视图里当天既不需要打卡也没打卡就不显示；周/月视图里本期既没打卡也不需要打卡就不显示。
        if (item.itemRepeatType() == PlanType.Daily) {
            if (kind == PlanPeriod.Daily) {
                if (!item.isScheduledOn(activeDay) && !item.hasCheckInOn(activeDay)) return@forEach
            } else {
                val (count, _, required) = itemStats(item, plan, kind, activeDay)
                if (required == 0 && count == 0) return@forEach
            }
        }
        val dayStatus: ItemStatus
        // In week and month views a daily item is Done once the period's check-ins reach the
        // required count, and Partial when it has any check-in.
        if (item.itemRepeatType() == PlanType.Daily && kind != PlanPeriod.Daily) {
            val (dayDone, _, dayRequired) = itemStats(item, plan, kind, activeDay)
            dayStatus = when {
                dayRequired > 0 && dayDone >= dayRequired -> ItemStatus.Done
                dayDone > 0 || item.hasCheckInOn(activeDay) -> ItemStatus.Partial
                else -> ItemStatus.Pending
            }
        } else {
            dayStatus = when (form) {
                "once" -> if (itemDone) ItemStatus.Done else ItemStatus.Pending
                else -> {
                    val type = item.itemRepeatType()
                    // Periodic types other than Daily are judged by the check-ins in their own
                    // period that holds activeDay.
                    if (type != PlanType.Daily && type.isPeriodic()) {
                        val (dayDone, _, dayRequired) = itemStatsForDay(item, activeDay)
                        when {
                            dayRequired > 0 && dayDone >= dayRequired -> ItemStatus.Done
                            dayDone > 0 || item.hasCheckInOn(activeDay) -> ItemStatus.Partial
                            else -> ItemStatus.Pending
                        }
                    } else {
                        // A non-periodic item counts as Done only when it has a check-in on
                        // activeDay.
                        if (item.hasCheckInOn(activeDay)) ItemStatus.Done else ItemStatus.Pending
                    }
                }
            }
        }
        // Each item that gets this far is placed in exactly one column.
        when (dayStatus) {
            ItemStatus.Done -> done += item
            ItemStatus.Partial -> partial += item
            ItemStatus.Pending -> pending += item
        }
    }
    // Each column is sorted with its own comparator before the board is returned.
    return PlanBoardColumns(
        pending = pending.sortedWith(SortComparator(3)),
        partial = partial.sortedWith(SortComparator(4)),
        done = done.sortedWith(SortComparator(5)),
    )
}
