/*
 * Keeps the study roadmap for one key in a private holder and changes it through the
 * study-roadmaps endpoints. refreshRoadmap fetches the current roadmap for a key and remembers
 * that key, so a reply for a key no longer requested is dropped. Each goal, skeleton and
 * entry-year call then sends one request addressed by the loaded roadmap's id. The mutations share
 * one reply handling: a decode failure becomes ApiParseException, and a reply without success or
 * data becomes MessageApiError with the server's message.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.feed.u_2
import com.valvito.app.core.model.StudyRoadmap
import com.valvito.app.core.net.ApiResponse
import app.study.BitmapRequest as GoalPriority
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Holds the roadmap currently shown. Every mutation below needs a loaded roadmap with an id,
 * returns silently without one, and on success replaces the whole roadmap with the one the server
 * sends back, unless another roadmap (another child's) is shown or loading by then.
 */
class StudyRoadmapRepository(val scope: CoroutineScope) {

    /**
     * Read and written only through getRoadmap and setRoadmap, and every mutation checks it both
     * before sending and again after the reply.
     */
    private val roadmap = u_2.A<StudyRoadmap?>(null)
    private val goalsState = u_2.A<List<Any?>>(emptyList())
    private val emptyState = u_2.A(false)
    private val errorMessage = u_2.A<String?>(null)
    private val pendingState = u_2.A<Any?>(null)

    /**
     * Key of the latest refreshRoadmap call. For example, if a refresh for a is followed by one
     * for b before a's reply arrives, this holds b by then, so a's roadmap is not stored.
     */
    private var lastRequestedKey: String? = null

    fun getRoadmap(): StudyRoadmap? = roadmap.value

    fun setErrorMessage(message: String?) {
        errorMessage.value = message
    }

    fun setRoadmap(updated: StudyRoadmap?) {
        roadmap.value = updated
    }

    suspend fun refreshRoadmap(key: String) {
        // Reloading the same key keeps the roadmap that is already shown.
        val isRetry = getRoadmap() != null && lastRequestedKey == key
        lastRequestedKey = key
        if (!isRetry) {
            // A new key clears the old roadmap and goals at once, so the previous roadmap is not
            // shown while loading and every mutation returns early until the new one arrives.
            setRoadmap(null)
            goalsState.value = emptyList()
        }
        // Cleared on every call; it is set again below only when a load fails and nothing is
        // shown.
        emptyState.value = false
        try {
            coroutineScope {
                val studyRoadmapService = ApiClient.StudyRoadmapService()
                val studyRoadmap = studyRoadmapService.getCurrentRoadmap(key)
                if (lastRequestedKey == key) setRoadmap(studyRoadmap)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            // A failed retry keeps the roadmap already shown and leaves the empty flag off, and
            // the exception is swallowed without being written to errorMessage.
            if (lastRequestedKey == key && getRoadmap() == null) {
                emptyState.value = true
            }
        }
    }

    suspend fun load(key: String) = refreshRoadmap(key)

    /** A goal is active until it is marked done. */
    enum class GoalStatus { ACTIVE, DONE }

    /**
     * Sends only the done flag, so DONE gives true and ACTIVE gives false.
     */
    suspend fun setGoalStatus(key: String, status: GoalStatus) = updateGoal(key, mapOf("done" to (status == GoalStatus.DONE)))

    suspend fun addGoal(parentKey: String?, parentId: String?, title: String, targetDate: String?, priority: GoalPriority) {
        val current = getRoadmap() ?: return
        val roadmapId = current.id ?: return
        val path = "study-roadmaps/$roadmapId/goals"
        val body = ApiClient.toRequestBody(JsonValues.fromMap(buildMap<String, Any?> {
            put("title", title)
            put("priority", priority.key)
            // parentId wins when both are given, and with neither, no parent field is sent.
            if (parentId != null) {
                put("parentId", parentId)
            } else if (parentKey != null) {
                put("parentKey", parentKey)
            }
            // A null or empty target date is left out of the body.
            targetDate?.takeIf { it.isNotEmpty() }?.let { put("targetDate", it) }
        }))
        val raw = ApiClient.sendRequest("POST", path, emptyList(), body)
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(StudyRoadmap.serializer()), raw)
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val next = parsed.data
        if (!parsed.success || next == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        // Compared with the id captured before the request, so if a refresh for another key
        // cleared the roadmap meanwhile, the null id never matches and the reply is dropped.
        if (getRoadmap()?.id == roadmapId) setRoadmap(next)
    }

    suspend fun updateGoal(key: String, changes: Map<String, Any?>) {
        val current = getRoadmap() ?: return
        val roadmapId = current.id ?: return
        val path = "study-roadmaps/$roadmapId/goals/$key"
        // The changes map goes into the body as given, with no check of its keys.
        val body = ApiClient.toRequestBody(JsonValues.fromMap(changes))
        val raw = ApiClient.sendRequest("PATCH", path, emptyList(), body)
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(StudyRoadmap.serializer()), raw)
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val next = parsed.data
        if (!parsed.success || next == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        if (getRoadmap()?.id == roadmapId) setRoadmap(next)
    }

    suspend fun updateEntryYear(entryYear: Int) {
        val current = getRoadmap() ?: return
        val roadmapId = current.id ?: return
        val path = "study-roadmaps/$roadmapId"
        val body = ApiClient.toRequestBody(JsonValues.fromPairs("entryYear" to entryYear))
        val raw = ApiClient.sendRequest("PATCH", path, emptyList(), body)
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(StudyRoadmap.serializer()), raw)
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val next = parsed.data
        if (!parsed.success || next == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        if (getRoadmap()?.id == roadmapId) setRoadmap(next)
    }

    /**
     * PUT sends title and detail together, so both are replaced on the skeleton entry at key.
     */
    suspend fun updateSkeleton(key: String, title: String, detail: String) {
        val current = getRoadmap() ?: return
        val roadmapId = current.id ?: return
        val path = "study-roadmaps/$roadmapId/skeleton/$key"
        val body = ApiClient.toRequestBody(JsonValues.fromPairs("title" to title, "detail" to detail))
        val raw = ApiClient.sendRequest("PUT", path, emptyList(), body)
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(StudyRoadmap.serializer()), raw)
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val next = parsed.data
        if (!parsed.success || next == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        if (getRoadmap()?.id == roadmapId) setRoadmap(next)
    }

    suspend fun deleteGoal(key: String) {
        val current = getRoadmap() ?: return
        val roadmapId = current.id ?: return
        val path = "study-roadmaps/$roadmapId/goals/$key"
        // Sends no body, yet the reply must still carry the whole updated roadmap or
        // MessageApiError is thrown.
        val raw = ApiClient.sendRequest("DELETE", path, emptyList(), null)
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(StudyRoadmap.serializer()), raw)
        } catch (cause: Exception) {
            throw ApiParseException(cause)
        }
        val next = parsed.data
        if (!parsed.success || next == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        if (getRoadmap()?.id == roadmapId) setRoadmap(next)
    }
}
