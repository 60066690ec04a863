/*
 * Pairs a StudyPlanItem with whether it is arranged and checked on one board day.
 */
package app.study

import com.valvito.app.core.model.StudyPlanItem

data class WeekCard(
    val item: StudyPlanItem,
    val arranged: Boolean,
    val checked: Boolean,
)
