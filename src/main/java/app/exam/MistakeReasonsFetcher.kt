/*
 * Fetches the subjects endpoint for the mistake-reason options and turns every failure other than
 * cancellation into a null result.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.Subject
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException

class MistakeReasonsFetcher {
    suspend fun fetch(): List<Subject>? {
        return try {
            val raw = ApiClient.sendRequest("GET", "subjects", emptyList(), null)
            val result = try {
                JsonValues.jsonFormat.decodeFromString<ApiResponse<List<Subject>>>(raw)
            } catch (error: Exception) {
                throw ApiParseException(error)
            }
            val data = result.data
            if (!result.success || data == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
            }
            data
        } catch (error: CancellationException) {
            // Cancellation must propagate so the enclosing coroutineScope in search can cancel
            // this fetch; the Throwable catch below would otherwise swallow it.
            throw error
        } catch (error: Throwable) {
            // Errors from the request, parsing or the envelope check all end here; search maps
            // null to an empty list.
            null
        }
    }
}
