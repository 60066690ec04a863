/*
 * Fetches one kind of record for a given child from the server and returns it decoded. The
 * constructor's variant picks the endpoint and the model. Each branch follows the same path: a GET
 * request with the child's id as a query parameter, decoding of the body into an ApiResponse
 * wrapper, then a check of its success flag and data. Failures surface as exceptions rather than
 * null results.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyRoadmap
import com.valvito.app.core.net.ApiResponse
import kotlinx.serialization.builtins.ListSerializer

internal class ChildDataFetcher(private val variant: Int, private val childId: String) {
    /**
     * The result is typed Any, so callers must cast it to the shape for their variant: a list for
     * 0, 1 and 3, and a single StudyRoadmap for 2.
     */
    suspend fun fetch(): Any {
        val apiClient = ApiClient.instance
        val list = listOf("childId" to childId)
        when (variant) {
            0 -> {
                val body = apiClient.sendRequest("GET", "exams", list, null)
                // Any decoding failure, such as malformed JSON or a body of another shape, is
                // rewrapped as ApiParseException before the success flag is read.
                val response = try {
                    JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(ListSerializer(Exam.serializer())), body)
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val data = response.data
                // A body that parses but has success false, or success true with no data, still
                // fails, and the error text is taken from the raw body.
                if (!response.success || data == null) {
                    throw MessageApiError(apiClient.extractErrorMessage(null, body))
                }
                return data
            }
            1 -> {
                val body = apiClient.sendRequest("GET", "study-plans", list, null)
                val response = try {
                    JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(ListSerializer(StudyPlan.serializer())), body)
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val data = response.data
                if (!response.success || data == null) {
                    throw MessageApiError(apiClient.extractErrorMessage(null, body))
                }
                return data
            }
            2 -> {
                val body = apiClient.sendRequest("GET", "study-roadmaps", list, null)
                val response = try {
                    // Unlike the other branches, this decodes a single object, not a list.
                    JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(StudyRoadmap.serializer()), body)
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val data = response.data
                if (!response.success || data == null) {
                    throw MessageApiError(apiClient.extractErrorMessage(null, body))
                }
                return data
            }
            3 -> {
                val body = apiClient.sendRequest("GET", "mistakes", list, null)
                val response = try {
                    JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(ListSerializer(Mistake.serializer())), body)
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val data = response.data
                if (!response.success || data == null) {
                    throw MessageApiError(apiClient.extractErrorMessage(null, body))
                }
                return data
            }
            else -> {
                // Any variant outside 0 to 3, such as 7 or -1, lands here and fetches mistakes
                // exactly as variant 3 does.
                val body = apiClient.sendRequest("GET", "mistakes", list, null)
                val response = try {
                    JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(ListSerializer(Mistake.serializer())), body)
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val data = response.data
                if (!response.success || data == null) {
                    throw MessageApiError(apiClient.extractErrorMessage(null, body))
                }
                return data
            }
        }
    }
}
