/*
 * Handles dropping a dragged plan item onto a day. findTarget maps a drop position to a day
 * through the rectangles registered in the two target maps. rescheduleItem checks the move with
 * PlanDayResolver, then either explains a refusal in a toast or writes the new weekdays. A write
 * updates the store's plan at once and launches the server update in the store's scope. The
 * Compose states hold the active drag, its offset and a selected id for the UI.
 */
package app.studyplan.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.review.ui2.PredicateThunk
import app.exam.StudyPlanRepository as PlanDetailStore
import app.exam.updateScheduleWeekdays
import app.ui2.AppIcons
import app.ui2.ToastMessage
import kotlinx.coroutines.launch
import app.study.DateUtils
import app.study.DayTarget
import app.study.ScheduleKind
import app.study.StudyPlanStats
import com.valvito.app.core.model.StudyPlanSchedule
import app.study.Weekday

class PlanRescheduler(
    private val store: PlanDetailStore,
    private val today: String,
    private val confirmCheck: PredicateThunk,
    private val showMessage: (ToastMessage) -> Unit,
) {
    val pendingState = mutableStateOf<ActiveWeekDrag?>(null)
    val offsetState = mutableStateOf(Offset.Zero)
    val selectedState = mutableStateOf<String?>(null)

    /**
     * Drop rectangles keyed by day; findTarget takes the first rectangle, in insertion order, that
     * contains the point.
     */
    val itemTargets = LinkedHashMap<DayTarget, Rect>()
    val blockedTargets = LinkedHashMap<DayTarget, Rect>()
    var allowFilter: Rect? = null
    var blockFilter: Rect? = null
    /**
     * Limits the toast about keeping the new arrangement to one showing per rescheduler.
     */
    var adjustedHintShown = false

    val pending: ActiveWeekDrag? get() = pendingState.value

    fun findTarget(position: Offset): DayTarget? {
        // The second drop area is checked first; a hit inside its bounds but on no target yields nothing.
        if (blockFilter != null) {
            val blocked = blockedTargets.entries.firstOrNull { it.value.contains(position) }
            if (blocked != null) return blocked.key
            if (blockFilter?.contains(position) == true) return null
        }
        val bounds = allowFilter
        if (bounds == null || bounds.contains(position)) {
            return itemTargets.entries.firstOrNull { it.value.contains(position) }?.key
        }
        return null
    }

    fun rescheduleItem(drag: WeekDragState, target: DayTarget) {
        val weekStart = drag.weekStart
        val from = drag.from
        val plan = store.getPlan() ?: return
        val resolver = PlanDayResolver(plan, today, weekStart)
        // A week that ended before today, or a drop back onto the starting day, changes nothing.
        if (!resolver.isWithinWindow() || from == target) return
        val item = resolver.findItem(drag.itemId) ?: return
        val itemId = item.id
        val slots = resolver.computeSlots(item, from, target)

        if (slots == null) {
            var message: String? = null
            val title = item.title
            // The toast names the reason: the day is outside the plan, the day is already used by
            // this item, or the weekly day limit is reached. A non-weekday target gets no toast.
            if (target != from && resolver.computeSlots(item, from, target) == null && target is Weekday) {
                val names = weekdayNames.map { "周$it" }
                val day = target.weekday
                val index = day - 1
                val dayName = names[index]
                val board = resolver.schedule
                message = when {
                    !board.days[index].inPlan -> dayName + "不在规划时间内"
                    day in (board.arranged[itemId] ?: emptyList()) -> "${dayName}已有「$title」，" +
                            "同一任务一天只能排一次" + if (StudyPlanStats.getFrequency(item) == ScheduleKind.Daily) "；如需空出某天，请拖至「待安排」" else ""

                    else -> "「$title」本周最多排 " + planning.weekSlots(item) + " 天"
                }
            }
            if (message != null) {
                showMessage(ToastMessage.of(message))
            }
            return
        }
        // A true answer from confirmCheck stops here, before the plan is touched.
        if (confirmCheck.invoke() == true) {
            return
        }
        val latestPlan = store.getPlan()
        if (latestPlan != null) {
            val instant = DateUtils.toStartOfDay(weekStart)
            if (instant != null) {
                // The previous days come from the board built before this change and are passed
                // along with the update call.
                val previousDays = resolver.schedule.arranged[itemId].orEmpty()
                // The week's schedule takes the new weekdays at once; the server's answer replaces it.
                store.setPlan(latestPlan.copy(items = latestPlan.items.map { if (it.id != itemId) it else it.copy(schedules = it.schedules.orEmpty().filter { s -> s.weekStart != instant } + StudyPlanSchedule(instant, slots)) }))
                // The store revision is bumped first, so this update carries its own number.
                val revision = ++store.revision
                store.scope.launch { store.updateScheduleWeekdays(item, weekStart, slots, revision, previousDays) }
            }
        }
        val kind = StudyPlanStats.getFrequency(item)
        val repeats = kind == ScheduleKind.Weekly || kind == ScheduleKind.Daily
        // Only weekly or daily items get the hint, because their new arrangement carries over to
        // later weeks.
        if (repeats && !adjustedHintShown) {
            adjustedHintShown = true
            showMessage(ToastMessage("已调整，之后各周沿用此安排", AppIcons.H))
        }
    }
}
