package app.study

import com.valvito.app.core.model.StudyPlan
import planning.periodRecords

/**
 * The plan's month [month] (yyyy-MM): its weeks by Monday, a row per repeating item with its check-ins in each week
 * (cut to the plan's dates) against the count due there, and the one-off items due in the month. A week across two
 * months is the one's that holds its Thursday (four of its days), as the plan page groups weeks by month.
 */
fun buildMonthReview(plan: StudyPlan, today: String, month: String): MonthReview {
    val (monthStart, monthEnd) = DateUtils.monthRange("$month-01")
    val weeks = generateSequence(DateUtils.weekRange(monthStart).first) { DateUtils.addDays(7, it) }.takeWhile { it <= monthEnd }
        .filter { DateUtils.addDays(3, it) in monthStart..monthEnd }.toList()
    // A week outside the plan's dates has nothing due.
    val records = weeks.map { week ->
        if (week > planEndDate(plan) || DateUtils.addDays(6, week) < planStartDate(plan)) emptyList()
        else periodRecords(plan, today, PlanPeriod.Weekly, week, true)
    }
    val rows = plan.items.filter { it.itemType != "once" && itemRepeatType(it).isPeriodic }.map { item ->
        val cells = weeks.mapIndexed { index, week ->
            val (_, done, need) = records[index].firstOrNull { it.first == item } ?: Triple(item, 0, 0)
            // the week cut to the plan's dates, as its count is
            val weekEnd = DateUtils.earlierOf(DateUtils.addDays(6, week), planEndDate(plan))
            val values = item.checkIns.orEmpty().filter { getCheckInDate(it) in DateUtils.laterOf(week, planStartDate(plan))..weekEnd }.sortedBy { it.date }.map { it.value }
            // What is not done counts as missed once the week (cut to the plan's end) is over.
            val open = if (weekEnd < today) CheckState.Missed else CheckState.Undone
            MonthReviewCell(done, need, List(done) { CheckState.Done } + List(need - done) { open }, values.take(done))
        }
        MonthReviewRow(item, ArrayList(cells), MonthTotal(cells.sumOf { it.done }, cells.sumOf { it.need ?: 0 }))
    }
    val deadlines = plan.items.filter { item -> item.itemType == "once" && itemDueDate(item).let { it != null && it in monthStart..monthEnd } }
    return MonthReview(month, weeks, rows, deadlines)
}

/** The review's rows summed through [filter] (a row to its (done, need)): in all, and by subject. */
@Suppress("UNCHECKED_CAST")
fun summarize(review: MonthReview, filter: (Any?) -> Any?): MonthSummary {
    val bySubject = review.rows.groupBy({ it.item.subjectId }, { filter(it) as Pair<Int, Int?> })
        .map { (subjectId, counts) -> MonthSummaryPart(subjectId, counts.sumOf { it.first }, counts.sumOf { it.second ?: 0 }) }
    return MonthSummary(ArrayList(bySubject), bySubject.sumOf { it.done }, bySubject.sumOf { it.need })
}
