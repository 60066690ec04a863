package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.MistakeReasonOption
import com.valvito.app.core.net.ApiResponse

class MistakeReasonsFetcher {
    /**
     * Any failure, whether network, parsing or an unsuccessful response, returns null instead of
     * throwing. The search caller turns null into an empty list.
     */
    suspend fun fetch(): List<MistakeReasonOption>? {
        return try {
            val raw = ApiClient.sendRequest("GET", "mistake-reasons", emptyList(), null)
            val result = try {
                JsonValues.jsonFormat.decodeFromString<ApiResponse<List<MistakeReasonOption>>>(raw)
            } catch (error: Exception) {
                throw ApiParseException(error)
            }
            val data = result.data
            if (!result.success || data == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
            }
            data
        } catch (error: Throwable) {
            null
        }
    }
}
