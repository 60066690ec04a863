/*
 * Builds one row of a lazy list of mistakes: it takes the mistake at the given index, adds a
 * selection control only while printState is active, and hands MistakeItem a set of action
 * objects. Each action is created inside remember keyed on the objects it captures, so
 * recompositions reuse the same instances and MistakeItem receives stable callbacks.
 */
package app.mistake.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.explore.MultiActionTask
import app.feed.LazyItemsBlock
import app.nav.AppNavigator
import app.selection.CardSelection
import app.exam.MistakeRepository as MistakeStore
import app.tag.model.PendingLogin
import com.valvito.app.core.model.Mistake
import app.ui2.ToastState
import com.valvito.app.feature.print.PrintState
import kotlinx.coroutines.CoroutineScope

class MistakeListItemLambda(
    val mistakes: List<Mistake>,
    val printState: PrintState,
    val navigator: AppNavigator,
    val pendingLogin: PendingLogin,
    val scope: CoroutineScope,
    val mistakeStore: MistakeStore,
    val toastState: ToastState,
    val actionState: MutableState<Any?>,
    val secondaryActionState: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, pos: Int) {
        // pos must be a valid index into mistakes.
        val mistake = mistakes[pos]
        // Selection is only shown while choosing mistakes for printing
        val selection = if (printState.active) {
            // Read on every composition, so the selected flag follows printState without
            // rebuilding the toggle.
            val selected = printState.selectedIds.contains(mistake.id)
            // Keyed on the mistake as well, so a reused row never toggles a previous item.
            val onToggle = remember(printState, mistake) { MultiActionTask(4, printState, mistake) }
            CardSelection(selected, onToggle)
        } else {
            null
        }
        // Both navigation actions share the navigator and differ only in their integer argument.
        val openAction = remember(navigator) { MistakeNavigationAction(navigator, 0) }
        val secondOpenAction = remember(navigator) { MistakeNavigationAction(navigator, 1) }
        val loginAction = remember(pendingLogin, navigator) { LazyItemsBlock(13, pendingLogin, navigator) }
        val launchAction = remember(pendingLogin, scope, mistakeStore, toastState) { MistakeLaunchAction(pendingLogin, scope, mistakeStore, toastState) }
        val updateAction = remember(pendingLogin) { MistakeUpdater(pendingLogin, actionState, 0) }
        val secondaryUpdateAction = remember(pendingLogin) { MistakeUpdater(pendingLogin, secondaryActionState, 1) }
        MistakeItem(
            mistake,
            openAction,
            secondOpenAction,
            loginAction,
            launchAction,
            updateAction,
            onSecondaryAction = secondaryUpdateAction,
            selection = selection,
        )
    }
}
