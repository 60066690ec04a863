/*
 * Runs one of several suspending jobs chosen by caseId. Each branch reads its inputs by casting
 * the five untyped constructor arguments to the types it expects, so callers must put values in
 * exactly those positions and types or a ClassCastException is thrown. Branches act through side
 * effects on Compose state, repositories, toasts or navigation. Only the HTTP branch and the block
 * branch return a real value, and the others return Unit. Every branch that catches Exception
 * rethrows CancellationException first, so coroutine cancellation still propagates.
 */
package app.imagecolor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.ui2.ToastIcons
import app.ui2.ToastState
import app.exam.ChildEditRepository
import app.exam.ChildRepository
import app.exam.MistakeRepository
import app.exam.StudyPlanRepository
import app.exam.StudyRepository
import app.exam.WeakPointRepository
import app.widget.ReviewWidgetStore
import app.nav.Navigator
import app.block.BlockScope
import app.scope.ScopeOwner
import app.http.executeAsync
import app.study.ChildSelection
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Subject
import com.valvito.app.core.model.WeakPoint
import com.valvito.app.core.widget.ReviewWidgetSnapshot
import app.membership.ui2.ReviewWidgetUi
import com.valvito.app.feature.print.PrintRequest
import api.ApiClient
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * caseId selects which coroutine body runs.
 */
class AsyncActionTask(
    private val caseId: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
) {
    /**
     * The scope parameter is used only by case 5, which hands it to the BlockScope it builds.
     */
    suspend fun run(scope: CoroutineScope): Any? {
        when (caseId) {
            0 -> {
                val loadFailed = secondArg as MutableState<Boolean>
                val editor = thirdArg as MutableState<ImageEditorModel?>
                val url = fourthArg as String
                // The failure flag is cleared before loading, so a retry with a new url does not
                // keep showing an old failure.
                loadFailed.value = false
                // The bitmap is produced on Dispatchers.IO, and a null result counts as a failed
                // load.
                val bitmap: Bitmap? = withContext(Dispatchers.IO, PrintRequest(url, null, 2))
                if (bitmap != null) {
                    // The color index is computed inside apply before the model is assigned, so
                    // observers of editor never see an unindexed model.
                    editor.value = ImageEditorModel(bitmap).apply { computeColorIndex() }
                } else { loadFailed.value = true }
            }
            1 -> {
                val planRepository = thirdArg as StudyPlanRepository
                val toastState = fourthArg as ToastState
                // If loading fails, the error message is stored and the early return skips the
                // toast entirely.
                try { planRepository.loadPlan() } catch (e: Exception) { if (e is CancellationException) throw e; planRepository.errorMessage = e.message ?: "\u64CD\u4F5C\u5931\u8D25"; return Unit }
                try {
                    // A missing plan is treated as not pinned, which selects the second message
                    // and the Unpinned icon.
                    val isPinned = planRepository.getPlan()?.pinned ?: false
                    toastState.show(
                        if (isPinned) "\u7F6E\u9876\u6210\u529F" else "\u5DF2\u53D6\u6D88\u7F6E\u9876",
                        if (isPinned) ToastIcons.Pinned else ToastIcons.Unpinned
                    )
                } catch (e: Exception) { if (e is CancellationException) throw e; planRepository.errorMessage = e.message ?: "\u64CD\u4F5C\u5931\u8D25" }
            }
            2 -> {
                val childEditRepository = fourthArg as ChildEditRepository
                val currentChild = secondArg as Child
                val newBaseline = thirdArg as ChildSelection
                val childRepository = firstArg as ChildRepository
                try {
                    // Only the baseline changes here, because name and notes are passed back
                    // unchanged from the current child.
                    childRepository.updateChild(
                        child = currentChild,
                        name = currentChild.name,
                        baseline = newBaseline.value,
                        notes = currentChild.notes
                    )
                } catch (e: Exception) { if (e is CancellationException) throw e; childEditRepository.errorMessage = e.message ?: "\u64CD\u4F5C\u5931\u8D25" }
            }
            3 -> {
                val method = fourthArg as String
                val path = fifthArg as String
                val params = firstArg as List<*>
                val body = secondArg as RequestBody?
                val timeoutSeconds = thirdArg as Long?
                ApiClient.checkDemoWrite(method, path)
                val builder = Request.Builder()
                builder.url(ApiClient.buildUrl(path, params))
                // Methods that usually carry a payload get an empty JSON body when none is given
                val requestBody = body ?: when (method) {
                    "GET", "HEAD", "DELETE" -> null
                    else -> ByteArray(0).toRequestBody("application/json; charset=utf-8".toMediaType())
                }
                builder.method(method, requestBody)
                ApiClient.applyHeaders(builder)
                val request = builder.build()
                // A null timeout reuses the shared client. Otherwise a derived client caps the
                // whole call, for example at 30 s when timeoutSeconds is 30, and disables
                // connection-failure retries.
                val client = if (timeoutSeconds == null) {
                    ApiClient.client
                } else {
                    ApiClient.client.newBuilder()
                        .callTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .build()
                }
                // use closes the response after the body is read, even when httpError is thrown.
                return executeAsync(client, request).use { response ->
                    val text = response.body?.string() ?: ""
                    if (!response.isSuccessful) throw ApiClient.httpError(response.code, text)
                    text
                }
            }
            4 -> {
                val mistakeRepository = fifthArg as MistakeRepository
                val context = secondArg as Context
                val childRepository = thirdArg as ChildRepository
                val childId = fourthArg as String
                val widgetSnapshot = firstArg as MutableState<ReviewWidgetSnapshot?>
                // The widget data is saved only after the sync finishes, and the snapshot is
                // reloaded after the save, so it reflects the freshly synced review items.
                mistakeRepository.sync(childId, false)
                ReviewWidgetUi.saveAndRefresh(context, childRepository.getCurrentChild(), mistakeRepository.reviewItems())
                widgetSnapshot.value = ReviewWidgetStore.load(context)
            }
            5 -> {
                val block = firstArg as suspend (BlockScope) -> Any?
                val retryable = BlockScope(scope, secondArg as ScopeOwner, thirdArg as CoroutineScope, block, fourthArg as AtomicReference<Any?>)
                // The block's own result is returned as-is instead of Unit.
                return block(retryable)
            }
            6 -> {
                val activeSubject = fifthArg as Subject?
                val input = fourthArg as String
                val weakPoints = thirdArg as MutableState<List<WeakPoint>?>
                // For example, "a" clears the list without a fetch, while "ab" triggers a lookup
                // capped at 5 results.
                if (input.length < 2) {
                    weakPoints.value = emptyList()
                } else {
                    // Null is published while the fetch runs, which keeps it distinct from the
                    // empty list used for short input and failures.
                    weakPoints.value = null
                    val subject = activeSubject?.id
                    weakPoints.value = try {
                        StudyRepository.fetchWeakPoints(input, subject, 5)
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        emptyList()
                    }
                }
            }
            else -> {
                // Any caseId outside 0 to 6, including negative values, falls through to this
                // delete path.
                val weakPointRepository = fifthArg as WeakPointRepository
                val weakPoint = secondArg as WeakPoint
                val navigator = thirdArg as Navigator
                val toastState = fourthArg as ToastState
                val isDeleting = firstArg as MutableState<Boolean>
                try {
                    weakPointRepository.delete(weakPoint.id)
                    // The navigator goes back only after the delete call returns without throwing.
                    navigator.back()
                }
                catch (e: Exception) {
                    if (e is CancellationException) throw e
                    toastState.showError(e.message ?: "删除失败，请重试")
                    // On failure the deleting flag is cleared, so the UI leaves its deleting
                    // state.
                    isDeleting.value = false
                }
            }
        }
        // This is reached by cases 0, 2, 4, 6, the default case, and case 1 when its toast step
        // runs.
        return Unit
    }
}
