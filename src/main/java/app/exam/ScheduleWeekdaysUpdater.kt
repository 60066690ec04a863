/*
 * Sends one schedule's new weekdays for a study plan item to the server and applies the returned
 * plan. A revision the caller captured guards every write, so a result for an outdated revision
 * never overwrites newer local state. On any failure it reports the message, reloads the plan and,
 * if the revision still matches, stores the reloaded plan or a locally patched one.
 */
package app.exam

import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.net.ApiResponse
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import kotlinx.coroutines.CancellationException

internal suspend fun StudyPlanRepository.updateScheduleWeekdays(
    item: StudyPlanItem,
    scheduleId: String,
    weekdays: List<Int>,
    revision: Int,
    weekdayDefaults: List<Int>
) {
    val itemId = item.id
    try {
        val body = JsonValues.jsonObjectOf("weekdays" to weekdays)
        val raw = ApiClient.instance.sendRequest(
            "PUT",
            "study-plans/$planId/items/$itemId/schedules/$scheduleId",
            emptyList(),
            ApiClient.toRequestBody(body)
        )
        val envelope = try {
            JsonValues.jsonFormat.decodeFromString<ApiResponse<StudyPlan>>(raw)
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val plan = envelope.data
        if (!envelope.success || plan == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        }
        // The caller's revision must still equal the repository's. For example, if 5 was passed
        // but the repository now holds 6, the server's plan is dropped.
        if (revision == this.revision) {
            setPlan(plan)
        }
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        // Parse errors and server-reported errors from the try block land here too. The exception
        // message, or a fixed fallback text when it has none, goes to setQuery.
        setQuery(e.message ?: "调整失败，请重试")
        val reloaded = reloadPlan()
        // Checked again after the reload, because the revision can change while reloadPlan
        // suspends.
        if (revision != this.revision) return
        // Falls back to the local plan with this item's weekdays of this week reset to
        // `weekdayDefaults` when reloading yields nothing.
        setPlan(
            reloaded ?: getPlan()?.let { plan ->
                plan.withScheduleWeekdays(itemId, scheduleId) { weekdayDefaults }
            }
        )
    }
}

/** The plan with [itemId]'s schedule of the week from [weekStart] given the weekdays [change] makes of its own. */
internal fun StudyPlan.withScheduleWeekdays(itemId: String, weekStart: String, change: (List<Int>) -> List<Int>): StudyPlan =
    copy(items = items.map { item ->
        if (item.id != itemId) item else item.copy(schedules = item.schedules?.map {
            // Only schedules of the matching item whose weekStart equals the argument after
            // DateUtils.toStartOfDay are changed. Other items and schedules pass through as they
            // are, and a null schedules list stays null.
            if (it.weekStart != app.study.DateUtils.toStartOfDay(weekStart)) it else it.copy(weekdays = change(it.weekdays))
        })
    })
