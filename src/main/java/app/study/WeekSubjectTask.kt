/*
 * Wraps a study plan item with its day cells, done and need counts, and an optional pool entry.
 */
package app.study

import com.valvito.app.core.model.StudyPlanItem

data class WeekSubjectTask(
    val item: StudyPlanItem,
    val cells: ArrayList<WeekSubjectCell>,
    val done: Int,
    val need: Int,
    val pool: WeekPoolEntry?,
)
