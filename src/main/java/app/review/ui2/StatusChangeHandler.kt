/*
 * Handles a chosen category. Unless guard.loginIfEnabled() returns true, it launches
 * MemoryCardAction in scope with the card and that status, so the update runs asynchronously and
 * invoke returns at once.
 */
package app.review.ui2

import app.exam.MemoryCardStore
import app.study.CardCategory
import app.tag.model.PendingLogin
import app.ui2.ToastState
import com.valvito.app.core.model.MemoryCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StatusChangeHandler(
    private val guard: PendingLogin,
    private val scope: CoroutineScope,
    private val repository: MemoryCardStore,
    private val card: MemoryCard,
    private val callback: ToastState
) : Function1<CardCategory, Unit> {
    override fun invoke(status: CardCategory) {
        if (!guard.loginIfEnabled()) {
            scope.launch(block = MemoryCardAction(repository, card, status, callback, null, 1))
        }
    }
}
