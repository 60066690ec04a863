/*
 * A plan range keyed by one month string, printed as Month(month=...).
 */
package app.studyplan.ui

data class MonthKey(val month: String) : PlanRange {
    override fun toString(): String = "Month(month=$month)"
}
