/*
 * Suspending helpers for image text recognition and study-plan check-ins. recognizeAndReport runs
 * recognition under the quota guard and then either hands over the text or sets a retry prompt.
 * checkInStudyPlanItem posts a check-in and replaces the repository's plan with the server's
 * returned copy.
 */
package app.richtext

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.async.QuotaStateHolder
import app.exam.MistakeRepository
import app.exam.StudyPlanRepository
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.net.ApiResponse

internal suspend fun recognizeAndReport(
    quota: QuotaStateHolder,
    onResult: (String) -> Unit,
    onDone: () -> Unit,
    recognizer: MistakeRepository,
    bitmap: Bitmap,
    resultState: MutableState<String?>,
) {
    // On a null result nothing is updated and neither callback runs.
    val text = quota.runGuarded { recognizeImageText(recognizer, bitmap) }
    if (text != null) {
        if (text.isBlank()) {
            resultState.value = "没识别到文字，换张更清晰的图或框准一点再试"
        } else {
            // onResult runs before onDone; blank text skips both and leaves a prompt in
            // resultState instead.
            onResult(text)
            onDone()
        }
    }
}

internal suspend fun checkInStudyPlanItem(
    plan: StudyPlanRepository,
    item: StudyPlanItem,
    date: String,
    value: Double?,
) {
    val params = buildMap<String, Any> {
        put("date", date)
        // A null value is left out of the body rather than sent as null.
        if (value != null) put("value", value)
    }
    val raw = ApiClient.request(
        "POST",
        "study-plans/${plan.planId}/items/${item.id}/check-ins",
        emptyList(),
        ApiClient.jsonBody(JsonValues.encode(params)),
    )
    val response = try {
        JsonValues.json.decodeFromString(ApiResponse.serializer(StudyPlan.serializer()), raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val data = response.data
    // A failed flag or missing data both throw, so setPlan only runs on a usable response.
    if (!response.success || data == null) {
        throw MessageApiError(ApiClient.errorMessage(null, raw))
    }
    plan.setPlan(data)
}
