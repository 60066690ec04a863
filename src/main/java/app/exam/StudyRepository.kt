/*
 * Wraps the study backend's weak-point, text-to-speech, resource and dashboard endpoints as
 * suspend functions. Most calls send a request through ApiClient, decode the raw body into an
 * ApiResponse envelope around the expected payload, and return that payload. A decoding failure is
 * rethrown as ApiParseException, and a response with success false or no data becomes a
 * MessageApiError carrying the message taken from the body; fetchTtsVoices instead turns every
 * such failure into null. The object keeps no state between calls, so they may run in any order or
 * concurrently, as loadDashboard does.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.data.TtsResponse
import com.valvito.app.core.data.TtsVoices
import com.valvito.app.core.model.LearningResource
import com.valvito.app.core.model.LearningResourceList
import com.valvito.app.core.model.WeakPoint
import com.valvito.app.core.net.ApiResponse
import kotlinx.serialization.builtins.ListSerializer
import app.study2.SolverMode
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object StudyRepository {

    /**
     * Returns the weak points listed for the child; an empty list is non-null and so returns
     * normally, and only a missing data field fails.
     */
    suspend fun fetchWeakPoints(childId: String): List<WeakPoint> {
        val response = ApiClient.sendRequest(
            method = "GET",
            path = "weak-points",
            query = listOf("childId" to childId),
        )
        // Any serialization error is wrapped in ApiParseException, so a malformed body surfaces as
        // a different exception type from a failure the server reports.
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(ListSerializer(WeakPoint.serializer())),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        // A false success flag and a missing payload both count as failure; the error message is
        // extracted from the raw body rather than from the decoded envelope.
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        return decoded.data
    }

    /**
     * The outer runCatching turns every failure, including the ApiParseException and
     * MessageApiError thrown inside it, into a null result, so callers get TtsVoices or null
     * rather than an exception.
     */
    suspend fun fetchTtsVoices() = runCatching {
        val response = ApiClient.sendRequest(
            method = "GET",
            path = "tts/voices",
            query = listOf("set" to "doubao"),
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(TtsVoices.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        decoded.data
    }.getOrNull()

    suspend fun fetchTtsAudioUrl(
        text: String,
        lang: String,
        voice: String?,
    ): String {
        // Text is trimmed before sending, and voice is left out entirely when null or blank; for
        // example, voice " " sends only text and lang.
        val queryItems = buildList {
            add("text" to text.trim())
            add("lang" to lang)
            if (!voice.isNullOrBlank()) add("voice" to voice)
        }
        val response = ApiClient.sendRequest(
            method = "GET",
            path = "tts",
            query = queryItems,
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(TtsResponse.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        val url = decoded.data.url
        // An empty url in an otherwise successful response fails here with
        // IllegalArgumentException rather than MessageApiError.
        require(url.isNotEmpty()) { "语音地址为空" }
        return url
    }

    suspend fun updateWeakPointStatus(
        weakPointId: String,
        status: SolverMode,
    ): WeakPoint {
        // Only the status's value is sent in the PATCH body; the weak point returned is the one
        // the server sends back.
        val body = JsonValues.jsonObjectOf("status" to status.value)
        val response = ApiClient.sendRequest(
            method = "PATCH",
            path = "weak-points/$weakPointId",
            body = ApiClient.toRequestBody(body),
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(WeakPoint.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        return decoded.data
    }

    suspend fun addMistakes(
        weakPointId: String,
        mistakeIds: List<String>,
    ): WeakPoint {
        // The whole id list goes in one POST body, and the returned weak point reflects the
        // server's state after the add.
        val body = JsonValues.jsonObjectOf("mistakeIds" to mistakeIds)
        val response = ApiClient.sendRequest(
            method = "POST",
            path = "weak-points/$weakPointId/mistakes",
            body = ApiClient.toRequestBody(body),
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(WeakPoint.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        return decoded.data
    }

    /**
     * Removes one mistake from the weak point and returns the weak point as the server reports it
     * afterwards.
     */
    suspend fun deleteMistake(weakPointId: String, mistakeId: String): WeakPoint {
        val response = ApiClient.sendRequest(
            method = "DELETE",
            path = "weak-points/$weakPointId/mistakes/$mistakeId",
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(WeakPoint.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        return decoded.data
    }

    suspend fun createWeakPoint(
        childId: String,
        subjectId: String,
        title: String,
        note: String,
        mistakeIds: List<String>,
    ): WeakPoint {
        // Optional fields are omitted rather than sent empty. For example, note "  " trims to
        // empty and adds no note key, and an empty mistakeIds list adds no mistakeIds key. The
        // title is always sent, trimmed.
        val params = buildMap<String, Any> {
            put("childId", childId)
            put("subjectId", subjectId)
            put("title", title.trim())
            note.trim().takeIf { it.isNotEmpty() }?.let { put("note", it) }
            if (mistakeIds.isNotEmpty()) {
                put("mistakeIds", mistakeIds)
            }
        }
        val body = ApiClient.toRequestBody(JsonValues.toJsonObject(params))
        val response = ApiClient.sendRequest(
            method = "POST",
            path = "weak-points",
            body = body,
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(WeakPoint.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        return decoded.data
    }

    suspend fun updateWeakPoint(
        weakPointId: String,
        title: String,
        note: String,
    ): WeakPoint {
        // Unlike createWeakPoint, a blank note is passed as null instead of being left out, and
        // the trimmed title is not checked for emptiness.
        val payload = JsonValues.jsonObjectOf(
            "title" to title.trim(),
            "note" to note.trim().ifEmpty { null },
        )
        val response = ApiClient.sendRequest(
            method = "PATCH",
            path = "weak-points/$weakPointId",
            body = ApiClient.toRequestBody(payload),
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(WeakPoint.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        return decoded.data
    }

    suspend fun searchResources(
        keyword: String,
        subjectCode: String?,
        limit: Int,
    ): List<LearningResource> {
        // limit is sent as its decimal string, subjectCode is left out when null or empty, and
        // keyword is sent without trimming.
        val queryItems = buildList {
            add("keyword" to keyword)
            add("limit" to limit.toString())
            if (!subjectCode.isNullOrEmpty()) {
                add("subjectCode" to subjectCode)
            }
        }
        val response = ApiClient.sendRequest(
            method = "GET",
            path = "resources",
            query = queryItems,
        )
        val decoded = runCatching {
            JsonValues.jsonFormat.decodeFromString(
                ApiResponse.serializer(LearningResourceList.serializer()),
                response,
            )
        }.getOrElse { throw ApiParseException(it) }
        if (!decoded.success || decoded.data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(body = response))
        }
        // Each item is decoded on its own, and items that fail to decode are dropped, so one bad
        // entry shortens the list instead of failing the search; for example, three items with one
        // malformed yield two resources.
        return decoded.data.items.mapNotNull { runCatching { JsonValues.jsonFormat.decodeFromJsonElement(LearningResource.serializer(), it) }.getOrNull() }
    }

    /** 孩子的学科、错题、薄弱点、考试和记忆卡，五个请求并发，任一失败都向外抛。 */
    suspend fun loadDashboard(childId: String): ChildDashboard = coroutineScope {
        // All five async children start before any await; coroutineScope cancels the rest when one
        // throws, and that failure propagates to the caller.
        val subjects = async { fetchSubjects() }
        val mistakes = async { ChildDataFetcher(3, childId).fetch() as List<Mistake> }
        val weakPoints = async { fetchWeakPoints(childId) }
        val exams = async { ChildDataFetcher(0, childId).fetch() as List<Exam> }
        // Memory cards go through ApiClient.api rather than the decode-and-check pattern the other
        // fetches in this object use.
        val cards = async { ApiClient.api<List<MemoryCard>>("GET", "memory-cards", listOf("childId" to childId)) }
        // Awaiting in constructor-argument order fixes only the order in which results are read,
        // not the order in which the requests finish.
        ChildDashboard(childId, subjects.await(), mistakes.await(), weakPoints.await(), exams.await(), cards.await())
    }

    /**
     * Both properties return this same object, so StudyRepository, shared and sharedInstance refer
     * to one instance.
     */
    val shared get() = this
    val sharedInstance get() = this
}
