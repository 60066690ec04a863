/*
 * A plan range listing week start strings with the item layout kind to use.
 */
package app.studyplan.ui

data class WeekList(val weeks: List<String>, val layout: ItemKind) : PlanRange {
    override fun toString(): String = "Weeks(weeks=$weeks, layout=$layout)"
}
