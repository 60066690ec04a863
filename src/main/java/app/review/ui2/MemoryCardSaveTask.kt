package app.review.ui2

import androidx.compose.runtime.MutableState
import app.data.MemoryRepository
import app.model.MemoryCardChange
import app.state.MemoryListState
import app.ui.common.SnackbarController
import com.valvito.app.core.model.MemoryCard
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * 更新记忆卡后重新加载列表；失败时通过 snackbar 提示错误信息。
 */
class MemoryCardSaveTask(
    private val repository: MemoryRepository,
    private val card: MemoryCard,
    private val change: MemoryCardChange,
    private val stateHolder: MemoryListState,
    private val listState: MutableState<*>,
    private val query: String,
    private val filterState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val snackbarHost: SnackbarController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            repository.updateCard(card.id, change)
            // The list reloads only after the update succeeds. If the update throws, the old list
            // stays.
            reloadMemoryCards(stateHolder, listState, repository, query, filterState, loadingState)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Exceptions without a message get this generic text.
            snackbarHost.showError(e.message ?: "操作失败")
        }
    }
}
