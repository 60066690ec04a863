/*
 * Runs only when forced. A study plan comes from a local match or is fetched by GET and decoded
 * from an ApiResponse envelope, and an upgrade preview is loaded through the membership view
 * model. No failure except cancellation escapes: the plan output keeps its current value and the
 * preview becomes null.
 */
package app.home

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.membership.ui.MembershipViewModel
import app.wire.WireHelpers
import app.feed.h1_2
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.UpgradePreview
import com.valvito.app.core.net.ApiResponse

suspend fun studyPlanFetch(
    forceRefresh: Boolean,
    plan: StudyPlan,
    output: h1_2<StudyPlan?>
) {
    // Without a forced refresh the output is left untouched.
    if (!forceRefresh) return
    val embedded = WireHelpers.findMatchingPlan(plan)
    if (embedded != null) {
        output.value = embedded
        return
    }
    val loaded = try {
        val rawResponse = ApiClient.sendRequest("GET", "study-plans/${plan.id}", emptyMap(), null)
        val wire = try {
            JsonValues.jsonFormat.decodeFromString(
                rawResponse,
                ApiResponse.serializer(StudyPlan.serializer())
            )
        } catch (ex: Exception) {
            // Decoding failures are wrapped so that they reach the outer catch as a parse error.
            throw ApiParseException(ex)
        }
        val parsed = wire.data
        if (wire.success && parsed != null) {
            parsed
        } else {
            // An envelope with success false or no data becomes an error carrying a message
            // extracted from the raw response.
            val message = ApiClient.extractErrorMessage(null, rawResponse)
            throw MessageApiError(message)
        }
    } catch (ex: kotlinx.coroutines.CancellationException) {
        throw ex
    } catch (ex: Exception) {
        // On failure keep whatever plan is currently shown
        output.value
    }
    output.value = loaded
}

suspend fun upgradePreviewFetch(
    forceRefresh: Boolean,
    viewModel: MembershipViewModel,
    planId: String,
    output: h1_2<UpgradePreview?>
) {
    // Unlike the plan fetch, a non-forced call clears the preview.
    if (!forceRefresh) { output.value = null; return }
    val loaded: UpgradePreview? = try {
        viewModel.previewUpgrade(planId)
    } catch (ex: kotlinx.coroutines.CancellationException) {
        throw ex
    } catch (ex: Exception) {
        null
    }
    output.value = loaded
}
