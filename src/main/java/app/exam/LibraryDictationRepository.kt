/*
 * Keeps observable state for library dictation results and wraps the HTTP endpoints that create,
 * delete, assess and list dictation sessions. Each fetch decodes an ApiResponse envelope. A decode
 * failure becomes ApiParseException, and an unsuccessful or empty response becomes
 * MessageApiError. refreshAll fills sessions and summaries once. loadSummary keeps lastResults
 * tied to one child and ignores responses for a child that is no longer current. createSession
 * reloads that child's summary after posting, so lastResults picks up the new result.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import androidx.compose.runtime.mutableStateOf as observableStateOf
import app.study.LibrarySpec
import com.valvito.app.core.data.DictationAssessItem
import com.valvito.app.core.data.DictationAssessResult
import com.valvito.app.core.model.LibraryDictationLast
import com.valvito.app.core.model.LibraryDictationSession
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * 词库听写成绩的共享仓库（单例）。
 */
object LibraryDictationRepository {
    /**
     * Stays null until refreshAll gets a result; nothing in this object sets it back to null.
     */
    val sessions = observableStateOf<List<LibraryDictationSession>?>(null)
    val summaries = observableStateOf<List<LibraryDictationLast>?>(null)
    val loadingState = observableStateOf(false)

    /** sourceId -> 当前孩子在该词库的最近一次成绩。 */
    val lastResults = observableStateOf<Map<String, LibraryDictationLast>>(emptyMap())

    /**
     * Blocks overlapping refreshAll calls; it is reset in finally, so a refresh that failed can be
     * run again.
     */
    private var refreshing = false
    /**
     * The child whose results lastResults holds; it is checked again after each fetch so that late
     * responses are dropped.
     */
    private var currentChildId: String? = null

    /**
     * Returns at once when both lists are loaded or a refresh is running. The session fetch is not
     * wrapped in runOrNull, so its failure propagates out of parallelAwait and cancels the summary
     * request. A failed summary only yields null and leaves summaries unchanged.
     */
    suspend fun refreshAll() {
        if (sessions.value != null && summaries.value != null) return
        if (refreshing) return
        refreshing = true
        loadingState.value = false
        try {
            val (sessionList, summaryList) = parallelAwait(
                suspend { fetchSession(limit = 1) },
                suspend { runOrNull { fetchSummary() } },
            )
            // Existing values are replaced only by non-null results, so data loaded earlier is
            // kept.
            sessionList?.let { sessions.value = it }
            summaryList?.let { summaries.value = it }
            // 任一数据仍缺失即置为 true
            loadingState.value = sessions.value == null || summaries.value == null
        } finally {
            refreshing = false
        }
    }

    /**
     * A null or empty childId clears the map. Switching child empties the map before the request,
     * so the previous child's results are not shown while the new ones load; if the request then
     * fails, the map stays empty.
     */
    suspend fun loadSummary(childId: String?) {
        if (childId.isNullOrEmpty()) {
            currentChildId = null
            lastResults.value = emptyMap()
            return
        }
        if (currentChildId != childId) {
            currentChildId = childId
            lastResults.value = emptyMap()
        }
        val list = runOrNull { fetchSummary(childId) } ?: return
        // 请求期间已切换到其他孩子时丢弃过期结果
        if (currentChildId != childId) return
        // When a sourceId repeats in the list, associateBy keeps the last entry for it.
        lastResults.value = list.associateBy { it.sourceId }
    }

    /**
     * Posts one graded session; phonetic, back and recognized are left out when null or empty. If
     * the POST throws, the summary is not reloaded.
     */
    suspend fun createSession(
        spec: LibrarySpec,
        items: ArrayList<LibraryGradedItem>,
        images: List<String>,
    ) {
        ApiClient.sendRequest(
            method = "POST",
            path = "memory-cards/library-dictation/sessions",
            body = ApiClient.jsonBody(buildJsonObject {
                put("childId", spec.childId)
                put("sourceId", spec.sourceId)
                put("sourceLabel", spec.sourceLabel)
                put("kind", spec.kind.wire)
                put("items", buildJsonArray {
                    items.forEach { g ->
                        add(buildJsonObject {
                            put("itemId", g.itemId)
                            put("front", g.front)
                            g.phonetic?.takeIf { it.isNotEmpty() }?.let { put("phonetic", it) }
                            g.back?.takeIf { it.isNotEmpty() }?.let { put("back", it) }
                            put("result", g.result.code)
                            g.recognized?.takeIf { it.isNotEmpty() }?.let { put("recognized", it) }
                        })
                    }
                })
                put("images", buildJsonArray { images.forEach { add(JsonPrimitive(it)) } })
            }),
        )
        // This also makes spec.childId the current child, replacing lastResults held for any other
        // child.
        loadSummary(spec.childId)
    }

    suspend fun deleteSession(sessionId: String) {
        ApiClient.deleteRequest("memory-cards/library-dictation/sessions/$sessionId")
    }

    /**
     * Sends each pair as id and front, and returns the per-item results from the response data.
     */
    suspend fun assessDictation(
        imageUrl: String,
        items: ArrayList<Pair<String, String>>,
    ): List<DictationAssessItem> {
        val raw = ApiClient.sendRequest(
            method = "POST",
            path = "memory-cards/library-dictation/assess",
            body = ApiClient.jsonBody(buildJsonObject {
                put("imageUrl", imageUrl)
                put("items", buildJsonArray {
                    items.forEach { (itemId, front) ->
                        add(buildJsonObject { put("id", itemId); put("front", front) })
                    }
                })
            }),
        )
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(DictationAssessResult.serializer()),
                raw,
            )
        } catch (ex: Exception) {
            throw ApiParseException(ex)
        }
        val data = parsed.data
        // A body that decodes but reports failure or carries no data is still an error, with its
        // message taken from the raw body.
        if (!parsed.success || data == null) {
            val message = ApiClient.extractErrorMessage(null, raw)
            throw MessageApiError(message)
        }
        return data.results
    }

    suspend fun fetchSession(
        childId: String? = null,
        sourceId: String? = null,
        limit: Int,
    ): List<LibraryDictationSession> {
        // childId and sourceId are passed to sendRequest even when null; limit goes as text, so
        // limit 1 is sent as "1".
        val query = listOf(
            "childId" to childId,
            "sourceId" to sourceId,
            "limit" to limit.toString(),
        )
        val raw = ApiClient.sendRequest("GET", "memory-cards/library-dictation/sessions", query = query)
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(ListSerializer(LibraryDictationSession.serializer())),
                raw,
            )
        } catch (ex: Exception) {
            throw ApiParseException(ex)
        }
        val data = parsed.data
        if (!parsed.success || data == null) {
            val message = ApiClient.extractErrorMessage(null, raw)
            throw MessageApiError(message)
        }
        return data
    }

    private suspend fun fetchSummary(childId: String? = null): List<LibraryDictationLast> {
        // With no childId no query parameters are sent, which is the form refreshAll uses for
        // summaries.
        val query = childId?.let { listOf("childId" to it) }
        val raw = ApiClient.sendRequest("GET", "memory-cards/library-dictation/summary", query = query.orEmpty())
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(ListSerializer(LibraryDictationLast.serializer())),
                raw,
            )
        } catch (ex: Exception) {
            throw ApiParseException(ex)
        }
        val data = parsed.data
        if (!parsed.success || data == null) {
            val message = ApiClient.extractErrorMessage(null, raw)
            throw MessageApiError(message)
        }
        return data
    }

    /**
     * Rethrows CancellationException so a cancelled coroutine still stops; any other exception
     * becomes null.
     */
    private suspend inline fun <T> runOrNull(block: suspend () -> T?): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
