/*
 * Fetches knowledge resources from three GET endpoints: the knowledge facets by subject, a page of
 * knowledge points, and a single knowledge point card. Each call sends its request through
 * ApiClient and decodes the reply as an ApiResponse wrapping the expected model. Any decode
 * exception is turned into ApiParseException, and MessageApiError is thrown with the server's
 * message when the reply is unsuccessful or carries no data. Errors raised by sendRequest itself
 * pass through unwrapped.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.KnowledgePointCard
import com.valvito.app.core.model.KnowledgePointPage
import com.valvito.app.core.model.LearningResourceFacets
import com.valvito.app.core.net.ApiResponse

object KnowledgeResourceApi {
    suspend fun getKnowledgeFacets(): Map<String, Any?> {
        val raw = ApiClient.sendRequest("GET", "resources/facets", emptyList(), null)
        val parsed = try {
            JsonValues.decode(raw, ApiResponse.serializer(LearningResourceFacets.serializer()))
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val facets = parsed.data
        if (!parsed.success || facets == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        // A missing knowledge section or subjects map yields an empty map, the same result a
        // server listing no subjects gives.
        return facets.knowledge?.subjects ?: emptyMap()
    }

    suspend fun getKnowledgePointPage(page: Int, keyword: String, subjectCode: String?, preferGrades: String?): KnowledgePointPage {
        val params = buildList {
            add("page" to page.toString())
            // Page size is fixed at 20, and page is sent as given, with no range check.
            add("limit" to "20")
            // Empty or null filters are left out of the query rather than sent blank, so an empty
            // keyword means no keyword filter at all.
            if (keyword.isNotEmpty()) {
                add("keyword" to keyword)
            }
            if (!subjectCode.isNullOrEmpty()) {
                add("subjectCode" to subjectCode)
            }
            if (!preferGrades.isNullOrEmpty()) {
                add("preferGrades" to preferGrades)
            }
        }
        val raw = ApiClient.sendRequest("GET", "resources/knowledge-points", params, null)
        val parsed = try {
            JsonValues.decode(raw, ApiResponse.serializer(KnowledgePointPage.serializer()))
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val result = parsed.data
        if (!parsed.success || result == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        return result
    }

    suspend fun getKnowledgePointCard(id: String): KnowledgePointCard {
        val raw = ApiClient.sendRequest("GET", "resources/knowledge-points/card", listOf("id" to id), null)
        val parsed = try {
            JsonValues.decode(raw, ApiResponse.serializer(KnowledgePointCard.serializer()))
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val card = parsed.data
        if (!parsed.success || card == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        return card
    }
}
