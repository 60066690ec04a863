/*
 * Holds the item being dragged, the day target it left, and its week start string.
 */
package app.studyplan.ui

import app.study.DayTarget as PlanList

data class WeekDragState(
    val itemId: String,
    val from: PlanList,
    val weekStart: String
) {
    override fun toString(): String = "WeekDrag(itemId=$itemId, from=$from, weekStart=$weekStart)"
}
