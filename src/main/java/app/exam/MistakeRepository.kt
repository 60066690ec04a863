/*
 * Keeps the current child's mistakes, mistake groups, subjects and mistake reasons as Compose
 * state, and wraps every server call that reads or changes them. MistakeQuery filters the loaded
 * list on the device and also builds the same filter as query parameters for the server. load
 * decides between demo data, an empty set and a fetch, and it sets childId, which refresh and
 * createMistake then read. Each change is sent to the server first, and the local list is patched
 * only from the server's answer, by upsert, filter or prepend. Creating or editing a mistake also
 * links or unlinks weak points through StudyRepository, and creating or deleting one refreshes the
 * membership counts.
 */
package app.exam

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.home.WidgetRefreshJob
import app.study.AnswerResult
import app.tag.model.DemoData
import com.valvito.app.core.data.OcrTextResult
import com.valvito.app.core.data.UploadResult
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.MistakeOccurrence
import com.valvito.app.core.model.MistakePractice
import com.valvito.app.core.model.MistakeReasonOption
import com.valvito.app.core.model.ReviewLog
import com.valvito.app.core.model.Subject
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonObject

/** 错题列表的筛选条件；null 表示不限。服务器按同样的条件筛（groupId、keyword 以外按字段相等）。 */
data class MistakeQuery(
    val subjectId: String? = null,
    val groupId: String? = null,
    val keyword: String? = null,
    val starred: Boolean? = null,
) {
    /**
     * Every non-null field must hold. The keyword test is a plain substring check on the title or
     * the question text. A mistake whose groups are null never matches a set groupId. For example,
     * MistakeQuery(subjectId = "m", starred = true) matches only starred mistakes of subject "m".
     */
    fun matches(mistake: Mistake): Boolean =
        (subjectId == null || mistake.subjectId == subjectId) &&
            (groupId == null || mistake.groups.orEmpty().any { it.id == groupId }) &&
            (keyword == null || listOf(mistake.title, mistake.questionText).any { it?.contains(keyword) == true }) &&
            (starred == null || mistake.isStarred == starred)
}

/**
 * 错题仓库：当前孩子的错题、分组、学科和错因（Compose 状态），以及错题的增删改、笔记、
 * 错误记录、复习、图片上传、识别和同类题。每次调用都经 ApiClient，改动成功后同步本地列表。
 */
class MistakeRepository {
    /**
     * Screens can tell "not loaded" (null) from "nothing there" (empty), so load resets this to
     * null when the child changes.
     */
    private val _mistakes = mutableStateOf<List<Mistake>?>(null)
    private val groups = mutableStateOf<List<MistakeGroup>>(emptyList())
    private val _subjects = mutableStateOf<List<Subject>>(emptyList())
    val reasonOptions = mutableStateOf<List<MistakeReasonOption>>(emptyList())
    val errorMessage = mutableStateOf<String?>(null)
    var childId: String? = null
        private set

    /** null：还没加载；空列表：没有孩子或加载失败。 */
    val mistakes: List<Mistake>? get() = _mistakes.value
    val subjects: List<Subject> get() = _subjects.value

    fun currentGroups(): List<MistakeGroup> = groups.value
    @JvmName("currentMistakes") fun getMistakes(): List<Mistake>? = mistakes
    @JvmName("currentSubjects") fun getSubjects(): List<Subject> = subjects
    fun getGroups(): List<MistakeGroup> = currentGroups()

    /** Loads the given child's mistakes (the demo's in demo mode). */
    suspend fun refresh(children: ChildRepository) = load(children.currentChild?.id, ApiClient.demoMode)

    /** The form's save: a new mistake is created for [child], an existing one updated. */
    suspend fun save(child: com.valvito.app.core.model.Child?, mistake: Mistake?, input: MistakeInput, replacedImages: List<String>): Mistake {
        // An existing mistake is updated whatever child is passed. A new one is filed under the
        // passed child's id, or under the childId from the last load when the child is null.
        if (mistake != null) return updateMistake(mistake.id, input)
        if (child != null) childId = child.id
        return createMistake(input.subjectId, input)
    }
    fun currentResult(): List<Mistake>? = mistakes
    fun setError(message: String?) {
        errorMessage.value = message
    }

    /** 本地列表里符合 [query] 的错题。 */
    fun matching(query: MistakeQuery): List<Mistake> = mistakes.orEmpty().filter { query.matches(it) }

    /**
     * The starred filter goes out as the text "true" or "false", or null when the query does not
     * filter on it.
     */
    fun queryFor(childId: String, query: MistakeQuery = MistakeQuery()): List<Pair<String, String?>> =
        listOf("childId" to childId, "subjectId" to query.subjectId, "groupId" to query.groupId,
            "keyword" to query.keyword, "isStarred" to query.starred?.toString())

    /** 换孩子时清空再加载；同一个孩子已有列表时只刷新。演示给演示数据，没选孩子给空列表，都不请求服务器。 */
    suspend fun load(childId: String?, isDemo: Boolean) {
        errorMessage.value = null
        if (isDemo) {
            // With childId cleared, a later refresh() returns at once and makes no request while
            // the demo is shown.
            this.childId = null
            _mistakes.value = DemoData.buildMistakes()
            groups.value = DemoData.mistakeGroups
            _subjects.value = DemoData.subjects
            return
        }
        if (childId == null) {
            this.childId = null
            _mistakes.value = emptyList()
            groups.value = emptyList()
            _subjects.value = emptyList()
            return
        }
        // For the same child with a list already loaded, the old list stays on screen during the
        // refresh. Any other case shows the not-loaded state.
        if (childId != this.childId || mistakes == null) _mistakes.value = null
        this.childId = childId
        try {
            refresh()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 加载期间换了孩子就不报这次的错
            if (childId == this.childId) {
                errorMessage.value = e.message ?: "加载失败，请重试"
                // A list that never loaded becomes empty, so the screen leaves its loading state.
                // A list that was already shown is kept as it was.
                _mistakes.value = mistakes ?: emptyList()
            }
        }
    }

    /** 重新拉当前孩子的错题，以及分组和学科。 */
    suspend fun refresh() {
        val childId = childId ?: return
        val list = fetchMistakes(childId)
        // load may have switched to another child while the fetch ran, so this stale result is
        // dropped. Groups and subjects are fetched only after the mistakes have been applied.
        if (childId != this.childId) return
        _mistakes.value = list
        groups.value = fetchMistakeGroups()
        _subjects.value = fetchSubjects()
    }

    suspend fun fetchMistakes(childId: String, query: MistakeQuery = MistakeQuery()): List<Mistake> =
        ApiClient.api("GET", "mistakes", queryFor(childId, query))

    /** 今天要复习的错题（到期且没掌握）。 */
    suspend fun todayReview(): List<Mistake> =
        ApiClient.api("GET", "mistakes/review", listOf("childId" to childId))

    suspend fun getMistake(id: String): Mistake = ApiClient.api("GET", "mistakes/$id")

    suspend fun createMistake(subjectId: String, input: MistakeInput): Mistake {
        // Without a child, this throws IllegalStateException before any request is made.
        val childId = childId ?: error("请先选择孩子")
        val created: Mistake = ApiClient.api("POST", "mistakes", body = JsonObject(input.toBody() +
            JsonValues.jsonObjectOf("childId" to childId, "subjectId" to subjectId)))
        // A new mistake has no earlier weak points, so every id in the input gets linked.
        linkWeakPoints(created.id, emptyList(), input.weakPointIds)
        // The returned mistake carries the input's weak-point ids rather than the ids the server
        // sent back.
        val saved = created.copy(weakPointIds = input.weakPointIds)
        // The new mistake goes to the front of the list. A list that was not loaded yet becomes a
        // one-item list.
        _mistakes.value = listOf(saved) + mistakes.orEmpty()
        MembershipStore.refreshMembership()
        return saved
    }

    suspend fun updateMistake(id: String, input: MistakeInput): Mistake {
        val old = mistakes.orEmpty().firstOrNull { it.id == id }
        val saved: Mistake = ApiClient.api("PATCH", "mistakes/$id", body = input.toBody())
        // The old ids come from input.originalWeakPointIds, else from the local copy, else an
        // empty list. For example, old [a, b] and new [b, c] links c and unlinks a.
        linkWeakPoints(id, input.originalWeakPointIds ?: old?.weakPointIds.orEmpty(), input.weakPointIds)
        // upsert only replaces a mistake that is already in the list, so a mistake that is not
        // loaded locally is not added.
        return upsert(saved.copy(weakPointIds = input.weakPointIds))
    }

    suspend fun deleteMistake(id: String) {
        ApiClient.delete("mistakes/$id")
        // Calling filter on a null list leaves it null.
        _mistakes.value = mistakes?.filter { it.id != id }
        MembershipStore.refreshMembership()
    }

    suspend fun setMastered(mistake: Mistake, mastered: Boolean): Mistake =
        patch(mistake.id, "masteryStatus" to if (mastered) "mastered" else "pending")

    /**
     * The value sent is the opposite of the local copy's isStarred.
     */
    suspend fun toggleStarred(mistake: Mistake): Mistake = patch(mistake.id, "isStarred" to !mistake.isStarred)

    suspend fun addNote(mistake: Mistake, text: String, color: String?): Mistake =
        upsert(ApiClient.api("POST", "mistakes/${mistake.id}/notes", body = JsonValues.jsonObjectOf("note" to text.trim(), "color" to color)))

    suspend fun deleteNote(mistake: Mistake, log: ReviewLog): Mistake =
        upsert(ApiClient.api("DELETE", "mistakes/${mistake.id}/notes/${log.id}"))

    suspend fun addOccurrence(mistakeId: String, input: OccurrenceInput): Mistake =
        upsert(ApiClient.api("POST", "mistakes/$mistakeId/occurrences", body = input.toBody()))

    suspend fun updateOccurrence(mistakeId: String, occurrence: MistakeOccurrence, input: OccurrenceInput): Mistake =
        upsert(ApiClient.api("PATCH", "mistakes/$mistakeId/occurrences/${occurrence.id}", body = input.toBody()))

    suspend fun deleteOccurrence(mistakeId: String, occurrenceId: String): Mistake =
        upsert(ApiClient.api("DELETE", "mistakes/$mistakeId/occurrences/$occurrenceId"))

    /** 交一次复习结果：记住了往后排，六轮都记住算掌握；模糊、忘了明天再来。 */
    suspend fun rate(mistakeId: String, result: AnswerResult): Mistake =
        upsert(ApiClient.api("POST", "mistakes/$mistakeId/review", body = JsonValues.jsonObjectOf("result" to result.code)))

    /** 按原题出一组同类题（会员功能，额度不够时抛 QuotaException）。 */
    suspend fun generatePractice(mistakeId: String): MistakePractice = ApiClient.api("POST", "mistakes/$mistakeId/practice")

    /** The practice sets made for a mistake so far, oldest first. */
    suspend fun fetchPractices(mistakeId: String): List<MistakePractice> = ApiClient.api("GET", "mistakes/$mistakeId/practice")

    suspend fun deletePractice(practice: MistakePractice) {
        ApiClient.delete("mistakes/${practice.mistakeId}/practice/${practice.id}")
    }

    // ---- 分组 ----

    /** reload 为 true 时新建后重拉分组（按服务器的顺序），否则接在本地列表后面。 */
    suspend fun createMistakeGroup(name: String, color: String?, reload: Boolean): MistakeGroup {
        val group: MistakeGroup = ApiClient.api("POST", "mistake-groups", body = JsonValues.jsonObjectOf("name" to name.trim(), "color" to color))
        // With reload set, the group list follows the server's order. Without it, the new group is
        // appended at the end.
        groups.value = if (reload) fetchMistakeGroups() else groups.value + group
        return group
    }

    /** 只发改了的字段（null 表示不变）；错题上挂的同一分组一起换掉。 */
    suspend fun updateMistakeGroup(group: MistakeGroup, name: String?, color: String?): MistakeGroup {
        // Only the fields that are not null are sent. If both are null, the PATCH body is an empty
        // object.
        val fields = listOfNotNull(name?.let { "name" to it }, color?.let { "color" to it }).toTypedArray()
        val updated: MistakeGroup = ApiClient.api("PATCH", "mistake-groups/${group.id}", body = JsonValues.jsonObjectOf(*fields))
        groups.value = groups.value.map { if (it.id == updated.id) updated else it }
        // Copies of this group inside each mistake are replaced as well, so the mistakes show the
        // group's new name and color.
        _mistakes.value = mistakes?.map { m -> m.copy(groups = m.groups?.map { if (it.id == updated.id) updated else it }) }
        return updated
    }

    /** 删分组：挂在该分组的错题移出该分组，错题本身不受影响。 */
    suspend fun deleteMistakeGroupCascading(groupId: String) {
        ApiClient.delete("mistake-groups/$groupId")
        groups.value = groups.value.filter { it.id != groupId }
        // A mistake whose groups are null keeps null.
        _mistakes.value = mistakes?.map { m -> m.copy(groups = m.groups?.filter { it.id != groupId }) }
    }

    // ---- 错因 ----

    suspend fun loadReasonOptions() {
        reasonOptions.value = fetchMistakeReasons()
    }

    suspend fun addReason(label: String, subjectCode: String, category: String?): MistakeReasonOption {
        val reason: MistakeReasonOption = ApiClient.api("POST", "mistake-reasons",
            body = JsonValues.jsonObjectOf("label" to label.trim(), "subjectCode" to subjectCode, "category" to category))
        // The new reason goes to the end of the list, with no reload from the server.
        reasonOptions.value = reasonOptions.value + reason
        return reason
    }

    suspend fun deleteReason(id: String) {
        ApiClient.delete("mistake-reasons/$id")
        reasonOptions.value = reasonOptions.value.filter { it.id != id }
    }

    // ---- 图片 ----

    /** 上传一张图，返回它的地址。 */
    suspend fun uploadImage(bytes: ByteArray): String {
        // The raw bytes are read as the server's standard response. A parse failure becomes
        // ApiParseException, and success = false or missing data becomes MessageApiError with the
        // server's message.
        val raw = String(ApiClient.upload("oss/upload", bytes, "mistake.jpg", "image/jpeg"), Charsets.UTF_8)
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(UploadResult.serializer()), raw) } catch (e: Exception) { throw ApiParseException(e) }
        val data = response.data
        if (!response.success || data == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        return data.url
    }

    /** 识别已上传图片里的文字。 */
    suspend fun recognize(imageUrl: String, mode: String): String =
        ApiClient.api<OcrTextResult>("POST", "ocr/recognize", body = JsonValues.jsonObjectOf("imageUrl" to imageUrl, "mode" to mode)).text

    private suspend fun patch(id: String, vararg fields: Pair<String, Any?>): Mistake =
        upsert(ApiClient.api("PATCH", "mistakes/$id", body = JsonValues.jsonObjectOf(*fields)))

    /** 新加的薄弱点挂上这道题，去掉的摘下。 */
    private suspend fun linkWeakPoints(mistakeId: String, old: List<String>, new: List<String>) {
        // These are set differences, and each link or unlink is its own call. If one call throws,
        // the remaining calls are skipped and the exception reaches the caller before the caller
        // changes the local list.
        for (id in new - old.toSet()) StudyRepository.addMistakes(id, listOf(mistakeId))
        for (id in old - new.toSet()) StudyRepository.deleteMistake(id, mistakeId)
    }

    /** 服务器返回的错题替换本地同一条（保持顺序）。 */
    private fun upsert(mistake: Mistake): Mistake {
        // Keeps the list's order. An id that is not in the list is not added, and a null list
        // stays null.
        _mistakes.value = mistakes?.map { if (it.id == mistake.id) mistake else it }
        return mistake
    }

    /**
     * subjectId is sent only when it is not empty. questionText is trimmed, and title,
     * correctAnswer and reasonDetail go through toJsonElementOrNull.
     */
    private fun MistakeInput.toBody(): JsonObject = JsonValues.mapToJsonObject(mapOf(
        "title" to MistakeInput.toJsonElementOrNull(title),
        "questionText" to questionText.trim(),
        "correctAnswer" to MistakeInput.toJsonElementOrNull(correctAnswer),
        "reasonDetail" to MistakeInput.toJsonElementOrNull(reasonDetail),
        "questionImages" to questionImages,
        "answerImages" to answerImages,
        "reasonTags" to reasonTags,
        "groupIds" to groupIds,
        "reviewEnabled" to reviewEnabled,
    ) + if (subjectId.isNotEmpty()) mapOf("subjectId" to subjectId) else emptyMap())

    /** Refreshes the home-screen widget from this list and [children]'s current child (WidgetRefreshJob). */
    suspend fun syncWidget(context: Context, children: ChildRepository) {
        // coroutineScope returns only after the job and every coroutine it starts in this scope
        // have finished.
        coroutineScope { WidgetRefreshJob(context, children, this@MistakeRepository, null, 0).invoke(this, null) }
    }

    /**
     * The note is trimmed. The other fields are sent as they are given.
     */
    private fun OccurrenceInput.toBody(): JsonObject =
        JsonValues.jsonObjectOf("occurredAt" to occurredAt, "source" to source, "examId" to examId, "note" to note.trim())
}
