/*
 * Holds a week's start string, its SlotStatus and a whole-number percent.
 */
package app.study

data class PlanWeekRate(val weekStart: String, val tense: SlotStatus, val percent: Int)
