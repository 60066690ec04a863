/*
 * Holds one day's plan flag plus done and need counts.
 */
package app.study

data class BoardDayCell(val day: String, val inPlan: Boolean, val done: Int, val need: Int)
