/*
 * Suspending helpers: one passes recognized text straight to a callback, and one deletes a dated
 * check-in and stores the returned plan.
 */
package app.richtext

import android.graphics.Bitmap
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.exam.MistakeRepository
import app.exam.StudyPlanRepository
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.net.ApiResponse

internal suspend fun recognizeAndNotify(
    onResult: (String, String?) -> Unit,
    recognizer: MistakeRepository,
    bitmap: Bitmap,
    onDone: () -> Unit,
) {
    // Without a quota guard or blank check, any text, even empty, is passed with a null second
    // argument; an exception skips onDone.
    onResult(recognizeImageText(recognizer, bitmap), null)
    onDone()
}

internal suspend fun deleteStudyPlanCheckIn(plan: StudyPlanRepository, item: StudyPlanItem, date: String) {
    val raw = ApiClient.request(
        "DELETE",
        "study-plans/${plan.planId}/items/${item.id}/check-ins/$date",
        emptyList(),
        null,
    )
    // Decode failures become ApiParseException, and an unsuccessful or data-less response throws
    // before setPlan, so the stored plan is left unchanged.
    val response = try {
        JsonValues.json.decodeFromString(ApiResponse.serializer(StudyPlan.serializer()), raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val data = response.data
    if (!response.success || data == null) {
        throw MessageApiError(ApiClient.errorMessage(null, raw))
    }
    plan.setPlan(data)
}
