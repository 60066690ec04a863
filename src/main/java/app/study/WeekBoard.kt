package app.study

/**
 * days holds one column per weekday, and pool the items still to arrange; a copied WeekBoard shares the list.
 */
data class WeekBoard(
    val weekStart: String,
    val days: ArrayList<WeekDayColumn>,
    val pool: List<WeekPoolEntry>,
    val arranged: Map<String, String>,
)

/**
 * The week from [weekStart] as the plan PDF draws it, from planning's week board: each day's column holds the items
 * arranged on it (daily ones apart, on the plan's days only, ticked when checked in that day; a check-in on a day not arranged stands there unarranged), and the pool the weekly and once items with
 * days still to arrange; a once item not done by [today] past its due date is overdue.
 */
fun com.valvito.app.core.model.StudyPlan.buildWeekBoard(today: String, weekStart: String): WeekBoard {
    val schedule = planning.buildWeekBoard(this, today, weekStart)
    val days = schedule.days.map { day ->
        // a repeating item checked in on a plan day it isn't arranged on stands there too, unarranged (as the plan's calendar shows a day's check-ins)
        val cards = items.mapNotNull { item ->
            val arranged = schedule.stands(item, day)
            val checkedIn = item.itemType != "once" && StudyPlanStats.hasCheckInOn(item, day.day)
            if (arranged || day.inPlan && checkedIn) WeekCard(item, arranged, if (item.itemType == "once") item.done else checkedIn) else null
        }
        val daily = cards.filter { StudyPlanStats.getFrequency(it.item) == ScheduleKind.Daily }
        WeekDayColumn(day.day, day.weekday, day.inPlan, daily, cards - daily.toSet())
    }
    val pool = items.filter { StudyPlanStats.getFrequency(it) != ScheduleKind.Daily && !(it.itemType == "once" && it.done) }
        .mapNotNull { item ->
            val remaining = planning.weekSlots(item) - schedule.arranged[item.id].orEmpty().size
            val due = itemDueDate(item)
            if (remaining > 0) WeekPoolEntry(item, remaining, item.itemType == "once" && due != null && due < today) else null
        }
    return WeekBoard(weekStart, ArrayList(days), pool, emptyMap())
}

/** [subjectId]'s place among the plan's subjects; a subject the plan doesn't hold comes after them all. */
fun com.valvito.app.core.model.StudyPlan.subjectRank(subjectId: String?): Int =
    subjects.indexOfFirst { it.subjectId == subjectId }.let { if (it < 0) subjects.size else it }

/** The week's items by subject, in the plan's order: each with its seven days, its check-ins done of those needed, and its pool entry. */
fun com.valvito.app.core.model.StudyPlan.buildPlanRows(board: WeekBoard, today: String): List<WeekSubjectGroup> =
    items.groupBy { it.subjectId }.entries
        .sortedBy { (id, _) -> subjectRank(id) }
        .map { (subjectId, subjectItems) ->
        WeekSubjectGroup(subjectId, ArrayList(subjectItems.map { item ->
            val cells = board.days.map { day ->
                val card = (day.daily + day.cards).firstOrNull { it.item.id == item.id }
                WeekSubjectCell(day.day, day.weekday, day.inPlan, card,
                    when { card?.checked == true -> CheckState.Done; card != null && day.day < today -> CheckState.Missed; else -> CheckState.Undone })
            }
            WeekSubjectTask(item, ArrayList(cells), cells.count { it.card?.checked == true }, cells.count { it.card != null },
                board.pool.firstOrNull { it.item.id == item.id })
        }))
    }
