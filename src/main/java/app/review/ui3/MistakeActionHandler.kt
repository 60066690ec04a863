/*
 * Handles a chosen mistake for one weak point row. Mode 0 links the mistake's id to the row and
 * notifies through the toast state. Any other mode launches a removal task, guarded by the busy
 * flag, that shows a fixed toast message.
 */
package app.review.ui3

import androidx.compose.runtime.MutableState
import app.exam.WeakPointRepository
import app.membership.ui.SessionWorkerTask
import app.ui.mistakes.launchOnce
import app.ui.mistakes.linkMistakesAndNotify
import app.ui2.ToastState
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.WeakPoint
import kotlinx.coroutines.CoroutineScope

class MistakeActionHandler(
    val repository: WeakPointRepository,
    val row: WeakPoint,
    val coroutineScope: CoroutineScope,
    val busy: MutableState<Boolean>,
    val state: ToastState,
    val mode: Int,
) : (Mistake) -> Unit {
    override fun invoke(mistake: Mistake) {
        when (mode) {
            0 -> busy.linkMistakesAndNotify(row, state, listOf(mistake.mistakeId), repository, coroutineScope)
            else -> coroutineScope.launchOnce(busy, state, "已移除", SessionWorkerTask(repository, row, mistake))
        }
    }
}
