/*
 * Fetches the card again by id and merges it into stateHolder, and shows any other failure as a
 * toast, with fallback text when the exception has no message.
 */
package app.review.ui2

import app.exam.MemoryCardStore
import app.feed.MutableState
import app.ui2.ToastState
import com.valvito.app.core.model.MemoryCard
import kotlinx.coroutines.CancellationException

suspend fun loadCard(repository: MemoryCardStore, card: MemoryCard, stateHolder: MutableState<MemoryCard>, resultCallback: ToastState) {
    try {
        val loaded = repository.fetchCard(card.id)
        mergeMemoryCard(stateHolder, loaded)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not shown as an error.
        throw e
    } catch (e: Exception) {
        resultCallback.showError(e.message ?: "操作失败")
    }
}
