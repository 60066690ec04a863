package app.study

import com.valvito.app.core.model.PlanCheckIn
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.StudyPlanSchedule
import com.valvito.app.core.model.StudyPlanState

// The plan and item fields under the names StudyPlanStats and the check-in composables read them, taken from the
// model's own fields: itemType is the repeat mode ("daily" or "once"), freqUnit and freqTimes the frequency,
// unit and targetValue the metric, groupTitle the group, the subject the item's scope.

val StudyPlanItem.repeatMode: String get() = itemType
val StudyPlanItem.repeat: String get() = itemType
val StudyPlanItem.completed: Boolean get() = done
val StudyPlanItem.targetScore: Double? get() = targetValue
val StudyPlanItem.scoreLabel: String? get() = unit
val StudyPlanItem.completedCount: Int? get() = checkInCount
val StudyPlanItem.scope: String? get() = subjectId
val StudyPlanItem.metricUnit: String? get() = unit
val StudyPlanItem.targetText: Double? get() = targetValue
val StudyPlanItem.date: String? get() = itemDueDate(this)
val PlanCheckIn.score: Double? get() = value
val StudyPlanSchedule.days: List<Int> get() = weekdays
val StudyPlan.planStartDate: String get() = planStartDate(this)
val StudyPlan.planEndDate: String get() = planEndDate(this)

fun itemNote(item: StudyPlanItem): String? = item.groupTitle

fun getCheckInDate(checkIn: PlanCheckIn): String = DateUtils.formatInstant(checkIn.date)

/** The item's frequency; an item without one repeats daily. */
fun itemRepeatType(item: StudyPlanItem): Frequency = Frequency.entries.firstOrNull { it.key == item.freqUnit } ?: Frequency.Daily

fun itemTimesPerPeriod(item: StudyPlanItem): Int = item.freqTimes ?: 1

/** A once item is done by its due date; of the repeating ones, a metric item records a number in its unit, the others are ticked. */
fun itemKind(item: StudyPlanItem): ItemKind = when {
    item.itemType == "once" -> ItemKind.Once
    item.unit.isNullOrBlank() -> ItemKind.Checkin
    else -> ItemKind.Metric
}

fun itemDueDate(item: StudyPlanItem): String? = item.dueDate?.let { DateUtils.formatInstant(it) }

fun itemStartDate(item: StudyPlanItem): String? = itemDueDate(item)

fun planState(plan: StudyPlan): StudyPlanState = StudyPlanState.of(plan.status)

fun daysBetween(start: String, end: String): Int = DateUtils.daysBetween(start, end)
fun weekRange(day: String): Pair<String, String> = DateUtils.weekRange(day)
fun monthRange(day: String): Pair<String, String> = DateUtils.monthRange(day)
fun addDays(days: Int, day: String): String = DateUtils.addDays(days, day)
fun parseDate(day: String) = DateUtils.parseDate(day)
fun dayOfWeekIndex(day: String): Int = DateUtils.dayOfWeekIndex(day)
fun earlierDate(a: String, b: String): String = DateUtils.earlierOf(a, b)

/** How an item is kept: done once (一次性), ticked (打卡) or with a number (数值). */
enum class ItemKind(val label: String) { Once("一次性"), Checkin("打卡"), Metric("数值") }

/** A repeating frequency has periods (all but the running total). */
val Frequency.isRepeating: Boolean get() = isPeriodic
