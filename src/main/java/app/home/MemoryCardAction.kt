/*
 * Applies a category update to a memory card, and reports any failure other than coroutine
 * cancellation as an error toast.
 */
package app.home

import app.exam.MemoryCardStore
import app.study.CardCategory
import app.ui2.ToastState
import com.valvito.app.core.model.MemoryCard

suspend fun memoryCardAction(repository: MemoryCardStore, card: MemoryCard, options: CardCategory, handler: ToastState) {
    try {
        repository.updateCard(card.id, options)
    } catch (ex: kotlinx.coroutines.CancellationException) {
        throw ex
    } catch (ex: Exception) {
        // Falls back to a fixed text when the exception carries no message.
        handler.showError(ex.message ?: "操作失败")
    }
}
