/*
 * Reads the goal form's states and sends them to saveGoal as one JSON object. Title and goal are
 * trimmed; the dates go as they are, and the period is sent by its code. onSave runs only after
 * saveGoal returns. On failure, the message (or a fixed fallback text) goes to errorSink and
 * savingSink is cleared. Success leaves savingSink untouched.
 */
package app.studyplan.ui

import androidx.compose.runtime.MutableState
import app.exam.StudyPlanRepository
// JsonHelpers (app.json) is the JSON builder the requests use.
import api.JsonValues as JsonHelpers
import app.study.BreakCalendar
import java.util.concurrent.CancellationException

suspend fun SaveGoalCoroutine(
    goalRepository: StudyPlanRepository,
    onSave: () -> Unit,
    titleState: MutableState<String>,
    periodTypeState: MutableState<BreakCalendar>,
    startDateState: MutableState<String>,
    endDateState: MutableState<String>,
    goalState: MutableState<String>,
    errorSink: MutableState<String?>,
    savingSink: MutableState<Boolean>,
) {
    try {
        val title = (titleState.value).trim()
        val periodType = (periodTypeState.value).code
        val startDate = startDateState.value
        val endDate = endDateState.value
        val goal = (goalState.value).trim()
        goalRepository.saveGoal(
            JsonHelpers.jsonObjectOf(
                "title" to title,
                "periodType" to periodType,
                "startDate" to startDate,
                "endDate" to endDate,
                "goal" to goal,
            ),
        )
        onSave()
    } catch (exc: CancellationException) {
        // CancellationException is itself an Exception, so without this rethrow the generic catch
        // below would swallow cancellation and report it as an error.
        throw exc
    } catch (exc: Exception) {
        errorSink.value = exc.message ?: "操作失败"
        savingSink.value = false
    }
}
