package app.studyplan.ui

import app.study.CheckState
import app.study.MonthReviewRow
import app.study.itemDueDate
import app.study.planEndDate
import app.study.subjectRank
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.Subject

/** A done share's level on the month page's bars: 80% and up, 50% and up, below. */
enum class CompletionLevel { Good, Fair, Low }

/** The month review's rows by subject, in the plan's subject order, named by [subjects]; rows of another subject last, as 其他. */
@Suppress("UNCHECKED_CAST")
fun buildGroupSections(rows: List<MonthReviewRow>, plan: StudyPlan, subjects: List<*>): List<MonthReviewGroup> {
    return rows.groupBy { it.item.subjectId }.entries
        .sortedBy { (id, _) -> plan.subjectRank(id) }
        .map { (id, groupRows) ->
            MonthReviewGroup(id ?: "other", id, (subjects as List<Subject>).firstOrNull { it.id == id }?.name ?: "其他", groupRows)
        }
}

/** A one-off item's state on [today]: done, missed once its due day (or the plan's end) has passed, else open. */
fun itemStatus(item: StudyPlanItem, plan: StudyPlan, today: String): CheckState = when {
    item.done -> CheckState.Done
    (itemDueDate(item) ?: planEndDate(plan)) < today -> CheckState.Missed
    else -> CheckState.Undone
}

/** A check-in's score under the item's target. */
fun isBelowTarget(item: StudyPlanItem, value: Double): Boolean = item.targetValue.let { it != null && value < it }

/**
 * The height of the month page's summary block: the tallest of its columns of [widths] (ProgressChartDrawer's cards:
 * the percentage and count, a second line under 144 wide, the bar, a row per subject when there are more than one).
 */
fun measureTableHeight(groupCount: Int, widths: List<Float>): Float {
    val rows = if (groupCount > 1) 10f + 21f * groupCount else 0f
    return widths.maxOf { width -> 12f + (if (width - 16f >= 128f) 22f else 40f) + 12f + rows + 12f }.coerceAtLeast(66f)
}
