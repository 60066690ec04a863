/*
 * Builds the tap callback for choosing a memory card status, which launches a MemoryCardSaveTask
 * with the chosen status and the caller's states.
 */
package app.review.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.MemoryCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 状态点选回调：守卫未拦下时在 scope 里启动保存；mode 为 0 走保存变体 1，其余走变体 0
@Composable
private fun MemoryCardStatusHandler(mode: Int, loginGuard: LoginGuard, scope: CoroutineScope, repository: QuotaSource, card: MemoryCard, listener: Labeled, editInterceptor: MutableState<Boolean>, autoFlush: String, resetLatch: MutableState<Boolean>, accumulated: MutableState<Boolean>, theme: ToastState): (MemoryCardStatus) -> Unit {
  return { status: MemoryCardStatus ->
    if (!loginGuard.loginIfEnabled()) {
      scope.launch {
        // The task is invoked with the launched coroutine's own scope.
        MemoryCardSaveTask(
          repository = repository, card = card, change = status, stateHolder = listener, listState = editInterceptor, query = autoFlush, filterState = resetLatch, loadingState = accumulated,
          snackbarHost = theme,
          variant = if (mode == 0) 1 else 0
        )(this)
      }
    }
  }
}
