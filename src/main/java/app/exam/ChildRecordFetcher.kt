/*
 * Fetches a child's study plans, memory cards and exams from three GET endpoints, each filtered by
 * the childId given at construction. Each method sends its request, decodes the body as an
 * ApiResponse wrapping a list, and turns every failure except coroutine cancellation into null.
 * Callers therefore see only a list or null. The methods share no state and can be called in any
 * order.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.net.ApiResponse
import kotlinx.serialization.builtins.ListSerializer
import kotlin.coroutines.cancellation.CancellationException

class ChildRecordFetcher(private val childId: String) {

    /**
     * Returns null on any network, decode or server-reported failure; an empty list with success
     * true is returned as is. Cancellation is rethrown from onFailure so the coroutine still
     * stops, and getOrNull turns everything else into null.
     */
    suspend fun fetchStudyPlans(): List<StudyPlan>? =
        runCatching {
            val raw = ApiClient.request("GET", "study-plans", listOf("childId" to childId), null)
            // Decode errors are wrapped in ApiParseException, but runCatching catches it, so
            // callers see it only as a null result.
            val response = try {
                JsonValues.decode(raw, ApiResponse.serializer(ListSerializer(StudyPlan.serializer())))
            } catch (e: Exception) {
                throw ApiParseException(e)
            }
            val data = response.data
            // Success true with no data counts as a failure, and so does success false with data
            // present.
            if (!response.success || data == null) {
                throw MessageApiError(ApiClient.errorMessage(null, raw))
            }
            data
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    /**
     * Same steps as fetchStudyPlans; only the path and the element serializer differ.
     */
    suspend fun fetchMemoryCards(): List<MemoryCard>? =
        runCatching {
            val raw = ApiClient.request("GET", "memory-cards", listOf("childId" to childId), null)
            val response = try {
                JsonValues.decode(raw, ApiResponse.serializer(ListSerializer(MemoryCard.serializer())))
            } catch (e: Exception) {
                throw ApiParseException(e)
            }
            val data = response.data
            if (!response.success || data == null) {
                throw MessageApiError(ApiClient.errorMessage(null, raw))
            }
            data
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    /**
     * Same steps as fetchStudyPlans, against the exams path with the Exam serializer.
     */
    suspend fun fetchExams(): List<Exam>? =
        runCatching {
            val raw = ApiClient.request("GET", "exams", listOf("childId" to childId), null)
            val response = try {
                JsonValues.decode(raw, ApiResponse.serializer(ListSerializer(Exam.serializer())))
            } catch (e: Exception) {
                throw ApiParseException(e)
            }
            val data = response.data
            if (!response.success || data == null) {
                throw MessageApiError(ApiClient.errorMessage(null, raw))
            }
            data
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
