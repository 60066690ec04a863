/*
 * Validates feedback text and submits it on a coroutine, as a no-argument function usable directly
 * as a click handler. The caller owns every MutableState here: the text, type and attachment are
 * read from them, and the error message and submitting flag are written back for the UI to observe
 * while the request runs.
 */
package app.membership.ui2

import androidx.compose.runtime.MutableState
import app.exam.FeedbackViewModel as FeedbackStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedbackSubmitAction(
    private val scope: CoroutineScope,
    private val feedbackText: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val store: FeedbackStore,
    private val onSuccess: () -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedType: MutableState<String>,
    private val isSubmitting: MutableState<Boolean>,
    private val attachmentUri: MutableState<ByteArray?>,
) : () -> Unit {
    override fun invoke() {
        // Length is checked after trimming and counts UTF-16 units, so "  abcd  " becomes 4
        // characters and is rejected.
        val content = feedbackText.value.trim()
        val error: MutableState<String?> = errorState
        // Clears any message from an earlier attempt, so a passing retry does not keep showing the
        // old error.
        error.value = null
        val errorMsg: String? = when {
            content.length < 5 -> "再多写几个字，我们才好定位问题"
            content.length > 2000 -> "内容太长了，精简到 2000 字以内"
            else -> null
        }
        if (errorMsg != null) {
            error.value = errorMsg
            return
        }
        // Nothing is launched for invalid input, and the trimmed text checked above is what gets
        // sent.
        scope.launch {
            isSubmitting.value = true
            try {
                // onSuccess and onDismiss run only after a successful submit. On failure the
                // dialog stays open and shows the exception message, or a general one if it has none.
                store.submit(selectedType.value, content, attachmentUri.value)
                onSuccess()
                onDismiss()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e.message ?: "提交失败，请稍后再试"
            } finally {
                isSubmitting.value = false
            }
        }
    }
}
