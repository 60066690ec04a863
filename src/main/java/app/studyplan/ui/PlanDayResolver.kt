/*
 * Decides, for one plan and week, whether a dragged item may move to a day and which weekdays it
 * would then hold. It works from a week board that is built once, when the resolver is
 * constructed.
 */
package app.studyplan.ui

import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import app.study.DateUtils
import app.study.DayTarget
import app.study.Weekday
import planning.buildWeekBoard

class PlanDayResolver(val plan: StudyPlan, val today: String, val weekStart: String) {
    val schedule = buildWeekBoard(plan, today, weekStart)

    /**
     * A move is allowed only when the drag began in this same week, the item is still in the plan,
     * and computeSlots returns a result.
     */
    fun canMove(drag: WeekDragState?, target: DayTarget): Boolean =
        drag != null && drag.weekStart == weekStart &&
                findItem(drag.itemId)?.let { computeSlots(it, drag.from, target) } != null

    fun isWithinWindow(): Boolean {
        return DateUtils.addDays(6, weekStart) >= today
    }

    fun findItem(id: String): StudyPlanItem? = plan.items.firstOrNull { it.id == id }

    /**
     * Example: an item arranged on [1,3] with a limit of 2, moved from 3 to 5, gives [1,5]. Moved
     * from a non-weekday target to 2, it gives {1,2,3}, which is over 2, so the result is null.
     */
    fun computeSlots(item: StudyPlanItem, from: DayTarget, to: DayTarget): List<Int>? {
        val board = schedule
        val outsidePlan = to is Weekday && !board.days[to.weekday - 1].inPlan
        if (outsidePlan) return null
        val list: List<Int> = board.arranged[item.id] ?: emptyList()
        if (from == to) return null
        val set = list.toMutableSet()
        if (from is Weekday) {
            val day = from.weekday
            if (!set.contains(day)) return null
            set.remove(day)
        }
        if (to is Weekday) {
            val day = to.weekday
            if (set.contains(day)) return null
            // A once item keeps only the target day.
            if (item.itemType == "once") set.clear()
            set.add(day)
        }
        return if (set.size <= planning.weekSlots(item)) set.sorted() else null
    }
}
