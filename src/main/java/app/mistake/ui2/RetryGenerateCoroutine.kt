/*
 * A suspend block that asks the generator, through runGuarded, for a question for the session, and
 * refreshes membership only when a non-null result comes back. Cancellation is rethrown; any other
 * exception becomes an error toast.
 */
package app.mistake.ui2

import api.ApiException
import app.async.QuotaStateHolder
import app.exam.ExamSession
import app.exam.MembershipStore
import app.ui2.ToastState
import app.selection.QuestionRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class RetryGenerateCoroutine(
    private val reporter: ToastState,
    private val generator: QuotaStateHolder,
    private val session: ExamSession,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var errorMessage = "出题失败，请稍后再试"
        val activeReporter = reporter
        try {
            val generated = generator.runGuarded(QuestionRequest(session))
            if (generated != null) MembershipStore.refreshMembership()
        } catch (error: CancellationException) {
            // Coroutine cancellation arrives as this exception type, so rethrowing it lets
            // cancellation propagate instead of showing an error toast.
            throw error
        } catch (error: Exception) {
            // Only an ApiException supplies its own message; other exceptions, or an ApiException
            // with a null message, keep the default text.
            if (error is ApiException) errorMessage = error.message ?: errorMessage
            activeReporter.showError(errorMessage)
        }
    }
}
