package app.exam.ui

import androidx.compose.runtime.MutableState
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.ui2.ToastState
import app.exam.ExamInput
import app.exam.ExamRepository
import app.exam.MemoryCardStore
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject as c_2

/* The imports of loadExamData and refreshScreen, with them:
import android.content.Context
import androidx.glance.EmittableWithChildren
import app.exam.ExamOverviewModel
import app.exam.fetchCourses
import app.exam.fetchMistakeReasons
import app.exam.fetchQuotaItems
import app.feed.f2_2
import app.feed.j2_2
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import app.timeout.h_2
import app.timeout.x_2
import app.timeout.y_2
*/

@PublishedApi
internal const val OPERATION_FAILED = "操作失败"

/**
 * 保存考試（新增/編輯共用）。
 */
private suspend inline fun saveExam(
    editing: Exam?,
    examRepo: ExamRepository,
    courseId: String,
    crossinline onSuccess: () -> Unit,
    form: MutableState<ExamInput>,
    toast: ToastState,
    saving: MutableState<Boolean>,
) {
    try {
        if (editing == null) examRepo.createExam(courseId, form.value) else examRepo.updateExam(editing.id, form.value)
        onSuccess()
    } catch (error: CancellationException) {
        // Cancellation is rethrown so a cancelled save shows no error toast and does not reset
        // saving.
        throw error
    } catch (error: Exception) {
        toast.showError(error.message ?: OPERATION_FAILED)
        // saving is cleared only on failure; on success it stays true.
        saving.value = false
    }
}

/**
 * 保存記憶卡（新增/編輯共用）。
 */
private suspend inline fun saveMemoryCard(
    editing: MemoryCard?,
    memoryRepo: MemoryCardStore,
    input: c_2,
    courseId: String,
    crossinline onSuccess: () -> Unit,
    toast: ToastState,
    saving: MutableState<Boolean>,
) {
    try {
        if (editing == null) memoryRepo.createCard(courseId, input) else memoryRepo.updateCard(editing.id, input)
        onSuccess()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        toast.showError(error.message ?: OPERATION_FAILED)
        saving.value = false
    }
}

/* loadExamData: a private helper that nothing calls; ExamOverviewModel, fetchCourses and
   fetchQuotaItems exist nowhere in the tree.
/** 考試頁初始資料：四路並行載入，請求仍相符時才寫入。 */
private suspend inline fun loadExamData(
    scope: CoroutineScope,
    model: ExamOverviewModel,
    requestId: String,
    courseId: String,
) {
    // All four requests start before any await, so they run concurrently. If one fails, its await
    // rethrows and the model is left unchanged.
    val mistakesD = scope.async { model.fetchMistakes(courseId) }
    val coursesD = scope.async { fetchCourses() }
    val quotaD = scope.async { fetchQuotaItems() }
    val reasons = scope.async { fetchMistakeReasons() }
    val mistakes = mistakesD.await()
    val courses = coursesD.await()
    val quotaItems = quotaD.await()
    val reasonGroups = reasons.await()
    // Results are written only if no newer request has replaced this one, so a slow, stale load
    // cannot overwrite fresher data.
    if (model.currentRequestId == requestId) {
        model.setMistakes(mistakes)
        model.courses.value = courses
        model.quotaItems.value = quotaItems
        // A null reason list is stored as empty.
        model.reasonGroups.value = reasonGroups ?: emptyList()
        // This is set last, so a matching loadedRequestId means every field above came from this
        // request.
        model.loadedRequestId = requestId
    }
}

*/

/**
 * 建立學習計畫。
 */
private suspend inline fun createStudyPlan(
    jsonValue: c_2,
    crossinline onCreated: () -> Unit,
    crossinline reload: () -> Unit,
    toast: ToastState,
    saving: MutableState<Boolean>,
) {
    try {
        // POST /study-plans
        val request = ApiClient.jsonBody(jsonValue)
        val raw = ApiClient.request("POST", "study-plans", emptyList(), request)
        val envelope = try {
            JsonValues.decode(raw, ApiResponse.serializer(StudyPlan.serializer()))
        } catch (error: Exception) {
            // Decode failures are reported as parse errors, not server messages.
            throw ApiParseException(error)
        }
        val newPlan = envelope.data
        // A reply with success true but no data still counts as a failure.
        if (!envelope.success || newPlan == null) {
            throw MessageApiError(ApiClient.errorMessage(null, raw))
        }
        onCreated()
        reload()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        toast.showError(error.message ?: OPERATION_FAILED)
        saving.value = false
    }
}

/* refreshScreen: a private helper that nothing calls; it is Glance's session loop over its
   internals (the recomposer state f2_2, the session h_2), which the Glance stand-in runs its own way.
/** 依重組狀態處理 Emittable 樹：狀態 0 時取消 scope，狀態 4 時於有新變更或尚未就緒時重新處理。 */
private suspend inline fun refreshScreen(
    state: f2_2,
    session: h_2,
    recomposer: j2_2,
    lastRecomposeCount: Ref.IntRef,
    uiReady: MutableStateFlow<Boolean>,
    context: Context,
    root: EmittableWithChildren,
    target: y_2,
    source: x_2,
    scope: CoroutineScope,
) {
    when (state.ordinal) {
        0 -> {
            scope.cancel()
            return
        }
        4 -> Unit
        else -> return
    }

    // Processing is skipped when there has been no new recomposition since the last pass and the
    // UI is already ready.
    if (recomposer.a <= lastRecomposeCount.element && uiReady.value) {
        lastRecomposeCount.element = recomposer.a
        return
    }

    val processed = session.processEmittableTree(context, root.copy() as EmittableWithChildren)

    // uiReady flips at most once, so target.i runs only after the first successful pass.
    if (!uiReady.value && processed) {
        uiReady.emit(true)
        target.i(source.a)
    }
    lastRecomposeCount.element = recomposer.a
}
*/

/**
 * The suspend blocks above as the callers launch them (one merged task class, by constructor): this one creates a
 * study plan from the create form's body (CreatePlanAction), then calls back.
 */
class SuspendTask(
    private val body: c_2,
    private val onCreated: () -> Unit,
    private val reload: () -> Unit,
    private val toast: ToastState,
    private val saving: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = createStudyPlan(body, onCreated, reload, toast, saving)
}
