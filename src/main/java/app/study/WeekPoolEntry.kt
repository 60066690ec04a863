/*
 * Pairs a plan item with its remaining count and overdue flag.
 */
package app.study

import com.valvito.app.core.model.StudyPlanItem

data class WeekPoolEntry(val item: StudyPlanItem, val remaining: Int, val overdue: Boolean)
