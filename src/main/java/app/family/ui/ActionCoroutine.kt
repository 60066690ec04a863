/*
 * Suspend helpers that run a user action and then write its outcome into Compose MutableState
 * values or a toast. Each helper calls a repository, store, service or view model. Success
 * callbacks run only after that call returns. On failure, a message goes into state, falling back
 * to a fixed text when the exception has no message. Every try block rethrows
 * CancellationException first, so coroutine cancellation still propagates instead of being shown
 * as an error.
 */
package app.family.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.exam.ChildRepository
import app.exam.ExamSession
import app.exam.FeedbackViewModel
import app.exam.MemoryCardStore
import app.exam.ui.SuspendTask
import app.study.ChildSelection
import app.study.FeedbackType
import app.tag.model.DictationRoute
import app.tag.model.EmptyQuery
import app.tag.model.Labeled
import app.timeout.DeadlineTimer
import app.timeout.PracticeLoader
import app.timeout.ScreenContext
import app.ui2.ToastState
import api.ApiException
import app.feed.j2_2
import app.flow.f0_2
import app.flow.o0_2
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.MistakePractice
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.CoroutineScope
import t4.r_2

/**
 * Runs task with text, then onSuccess. If task throws, onSuccess is skipped, the message goes to
 * messageState and busyState is reset to false.
 */
private suspend fun runAction(
    task: suspend (String) -> Unit,
    text: String,
    onSuccess: () -> Unit,
    messageState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    try {
        task(text)
        onSuccess()
    } catch (ex: CancellationException) {
        // This catch must come before the Exception catch, which would otherwise swallow
        // cancellation.
        throw ex
    } catch (ex: Exception) {
        messageState.value = ex.message ?: "操作失败"
        busyState.value = false
    }
}

/**
 * Updates child when one is passed, otherwise adds a new one. Both calls get the selected child id
 * and textState's value as grade, read at call time. Example: child null, childId "c1", textState
 * "3" gives addChild(text, "c1", "3").
 */
private suspend fun saveChild(
    child: Child?,
    repo: ChildRepository,
    text: String,
    onSuccess: () -> Unit,
    selectionState: MutableState<ChildSelection?>,
    textState: MutableState<String?>,
    messageState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    try {
        val selectedId = selectionState.value?.childId
        val grade = textState.value
        if (child != null) {
            repo.updateChild(child, text, selectedId, grade)
        } else {
            repo.addChild(text, selectedId, grade)
        }
        onSuccess()
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        messageState.value = ex.message ?: "保存失败"
        busyState.value = false
    }
}

private suspend fun handleQuery(
    query: Labeled,
    store: MemoryCardStore,
    selectedState: MutableState<String?>,
    keywordState: MutableState<String?>,
    tagState: MutableState<String?>,
    gradeState: MutableState<String>,
    subjectState: MutableState<String>,
    sortState: MutableState<String>,
) {
    // An EmptyQuery leaves every state untouched.
    if (query is EmptyQuery) return
    val label = query.toString()
    // Selecting the already selected query refreshes instead of resetting the filters.
    if (selectedState.value == label && store.loadedData() != null) {
        store.refresh()
        return
    }
    // A new label clears keyword and tag and sets grade, subject and sort back to "all" before
    // loading.
    selectedState.value = label
    keywordState.value = ""
    tagState.value = ""
    gradeState.value = "all"
    subjectState.value = "all"
    sortState.value = "all"
    // Loading uses query.label, while the selection check compares toString().
    val isDictation = query is DictationRoute
    store.load(query.label, isDictation)
}

private suspend fun deleteMistake(
    toast: ToastState,
    service: ExamSession,
    practice: MistakePractice,
    mistakeIdsState: MutableState<Set<String?>>,
) {
    try {
        service.deletePractice(practice)
        // The id is removed only after deletePractice returns, so a failed delete keeps it in the
        // set.
        mistakeIdsState.value = mistakeIdsState.value.minusElement(practice.id)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        // Only an ApiException with a message shows its own text. Any other exception gets the
        // fixed retry text.
        val msg = (ex as? ApiException)?.message ?: "删除失败，请稍后再试"
        toast.showError(msg)
    }
}

/**
 * onSuccess then onDone run only after submitFeedback returns. On failure only errorState is set,
 * and no busy flag is touched here.
 */
private suspend fun submitFeedbackAction(
    viewModel: FeedbackViewModel,
    title: String,
    onSuccess: () -> Unit,
    onDone: () -> Unit,
    typeState: MutableState<FeedbackType>,
    bodyState: MutableState<String?>,
    imagesState: MutableState<List<String?>>,
    errorState: MutableState<String?>,
) {
    try {
        val body = bodyState.value
        val images = imagesState.value
        viewModel.submitFeedback(typeState.value, title, body, images)
        onSuccess()
        onDone()
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        errorState.value = ex.message ?: "提交失败"
    }
}

private suspend fun launchSuspendTask(
    viewModel: j2_2,
    screen: ScreenContext,
    holder: o0_2,
    context: Context,
    resources: r_2,
    timer: DeadlineTimer,
    loader: PracticeLoader,
    scope: CoroutineScope,
) {
    val payload = viewModel.a
    // The task gets a mutable holder seeded with the current value.
    val block = SuspendTask(screen, viewModel, w_2().apply { a = payload }, holder, context, resources, timer, loader, scope, null)
    f0_2.e(viewModel.w, block)
}
