/*
 * Keeps one child's exam list and mistake-reason options as Compose state and sends exam create,
 * update and delete requests. search picks the child and fills both lists, from DemoData in demo
 * mode, otherwise by running loadExams and MistakeReasonsFetcher in parallel. Each write checks
 * the ApiResponse envelope, throws on a failed or empty result, then reloads through loadExams for
 * the current childId.
 */
package app.exam

import androidx.compose.runtime.mutableStateOf
import app.tag.model.DemoData
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.data.DeletedId
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.Subject
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ExamRepository {
    /**
     * null means the list is not loaded yet, while an empty list means it loaded with no exams;
     * search relies on this difference to show a loading state.
     */
    private val examState = mutableStateOf<List<Exam>?>(null)
    private val mistakeState = mutableStateOf<List<Subject>>(emptyList())

    val errorMessage = mutableStateOf<String?>(null)

    var childId: String? = null
        private set
    var keyword: String? = null
        private set // 记录已加载列表对应的 childId，重新搜索同一个孩子时保留现有列表

    val exams: List<Exam>?
        get() = examState.value

    val mistakeReasons: List<Subject>
        get() = mistakeState.value

    /**
     * The childId argument goes only into the payload. The reload uses the repository's own
     * childId, and a failed reload is stored in errorMessage rather than thrown.
     */
    suspend fun createExam(childId: String, input: ExamInput) {
        val payload = JsonValues.jsonObjectOf(
            "childId"  to childId,
            "name"     to input.name.trim(),
            "examType" to input.examType.value,
            "examDate" to input.examDate,
            "scores"   to input.buildRowPayloads()
        )
        val raw = ApiClient.sendRequest("POST", "exams", emptyList(), ApiClient.toRequestBody(payload))
        val result = try {
            JsonValues.jsonFormat.decodeFromString<ApiResponse<Exam>>(raw)
        } catch (error: Exception) {
            throw ApiParseException(error)
        }
        val data = result.data
        if (!result.success || data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        }
        loadExams()
    }

    /**
     * The id passed in only forms the path exams/<childId>; success needs a non-null DeletedId in
     * the envelope.
     */
    suspend fun deleteExam(childId: String) {
        val raw = ApiClient.sendRequest("DELETE", "exams/$childId", emptyList(), null)
        val result = try {
            JsonValues.jsonFormat.decodeFromString<ApiResponse<DeletedId>>(raw)
        } catch (error: Exception) {
            throw ApiParseException(error)
        }
        val data = result.data
        if (!result.success || data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        }
        loadExams()
    }

    suspend fun search(childId: String?, demo: Boolean) {
        this.childId = childId
        errorMessage.value = null
        if (demo) {
            setExams(DemoData.buildExams())
            mistakeState.value = DemoData.subjects
            keyword = null
            return
        }
        if (childId == null) {
            setExams(emptyList())
            keyword = null
            return
        }
        // Example: with keyword "c1" and a list loaded, search("c1") keeps that list visible
        // during the reload, while search("c2") sets it to null until the new list arrives.
        val sameChild = exams != null && keyword == childId
        if (!sameChild) setExams(null)
        try {
            // 并行加载考试列表和错因选项。
            coroutineScope {
                launch { loadExams() }
                launch {
                    // A failed fetch yields null, so the options fall back to empty without
                    // failing the search.
                    mistakeState.value = MistakeReasonsFetcher().fetch() ?: emptyList()
                }
            }
            // loadExams stores its error rather than throwing it: a failed load ends here as one
            errorMessage.value?.let { throw MessageApiError(it) }
        } catch (error: CancellationException) {
            // Rethrown so the general catch below does not turn cancellation into an error
            // message.
            throw error
        } catch (error: Exception) {
            // A newer search has changed childId meanwhile, so its state must not be overwritten.
            if (this.childId != childId) return
            errorMessage.value = error.message
            // For a new child the list was null, and setting it empty ends the loading state. For
            // the same child the old list stays alongside the error.
            if (!sameChild) {
                setExams(emptyList())
                keyword = null
            }
        }
    }

    fun setExams(list: List<Exam>?) {
        examState.value = list
    }

    private suspend fun loadExams() {
        // Captured before the request, so the check below can spot a search that switched child
        // while it was in flight.
        val childId = childId ?: return
        try {
            val raw = ApiClient.sendRequest("GET", "exams", listOf("childId" to childId), null)
            val result = try {
                JsonValues.jsonFormat.decodeFromString<ApiResponse<List<Exam>>>(raw)
            } catch (error: Exception) {
                throw ApiParseException(error)
            }
            val data = result.data
            if (!result.success || data == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
            }
            // A newer search has switched to another child meanwhile, so these exams are not its.
            if (childId != this.childId) return
            setExams(data)
            keyword = childId
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            errorMessage.value = error.message
        }
    }

    /**
     * Unlike createExam, the payload carries no childId; the id passed in only forms the path
     * exams/<childId>.
     */
    suspend fun updateExam(childId: String, input: ExamInput) {
        val payload = JsonValues.jsonObjectOf(
            "name"     to input.name.trim(),
            "examType" to input.examType.value,
            "examDate" to input.examDate,
            "scores"   to input.buildRowPayloads()
        )
        val raw = ApiClient.sendRequest("PATCH", "exams/$childId", emptyList(), ApiClient.toRequestBody(payload))
        val result = try {
            JsonValues.jsonFormat.decodeFromString<ApiResponse<Exam>>(raw)
        } catch (error: Exception) {
            throw ApiParseException(error)
        }
        val data = result.data
        if (!result.success || data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        }
        loadExams()
    }
}
