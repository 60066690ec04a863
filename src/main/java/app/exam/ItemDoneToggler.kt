/*
 * Marks a study plan item done or not done on the server and, only when the server reports success
 * with a plan, replaces the local plan with the one it returns. Practice page printing is passed
 * straight through to the print document builder.
 */
package app.exam

import android.content.Context
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.net.ApiResponse
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.feature.print.PrintDocumentBuilder

internal suspend fun StudyPlanRepository.setItemDone(item: StudyPlanItem, done: Boolean) {
    val body = JsonValues.jsonObjectOf("done" to done)
    val raw = ApiClient.instance.sendRequest(
        "PATCH",
        "study-plans/$planId/items/${item.id}",
        emptyList(),
        ApiClient.toRequestBody(body)
    )
    // A response that cannot be decoded is raised as ApiParseException wrapping the cause,
    // separate from errors the server itself reports.
    val envelope = try {
        JsonValues.jsonFormat.decodeFromString<ApiResponse<StudyPlan>>(raw)
    } catch (cause: Exception) {
        throw ApiParseException(cause)
    }
    val nextPlan = envelope.data
    // A success flag without data counts as a failure, so the local plan changes only when a
    // usable plan came back.
    if (!envelope.success || nextPlan == null) {
        throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
    }
    setPlan(nextPlan)
}

/**
 * Forwards every argument unchanged and in the same order to
 * PrintDocumentBuilder.buildPracticePages and returns its result.
 */
internal suspend fun printPracticePages(
    context: Context,
    solution: MistakePractice,
    practice: Mistake,
    id: Int?,
    showAnswer: Boolean
): Any = PrintDocumentBuilder.buildPracticePages(context, solution, practice, id, showAnswer)
