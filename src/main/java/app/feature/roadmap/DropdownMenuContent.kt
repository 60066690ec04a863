/*
 * Fills an open dropdown menu for one plan entry: one item per PlanOption, then an item wired to
 * DeleteLambda, an optional item that exists only when onExtra is set, and a last item built with
 * StateResetAction. Each click handler is wrapped in remember, so recomposition reuses it until
 * its keys change.
 */
package app.feature.roadmap

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.model.PlanEntryState
import app.model.PlanOption
import app.richtext.ItemRowAction
import app.studyplan.ui.ReviewLambda
import app.studyplan.ui.SuspendCallLambdaHolder
import app.ui.state.StateResetAction
import kotlinx.coroutines.CoroutineScope

class DropdownMenuContent(
    val entry: PlanEntryState,
    val onExtra: (() -> Unit)?,
    val scope: CoroutineScope,
    val onSelect: (Any?) -> Unit,
    val onChange: (Any?, Any?) -> Unit,
    val expanded: MutableState<*>,
    val highlight: Boolean,
    val pendingEntry: MutableState<*>,
    val pendingText: MutableState<*>,
    val confirmVisible: MutableState<*>,
) {
    @Composable
    operator fun invoke(menuScope: ColumnScope) {
        // One item per option
        for (option in PlanOption.entries) {
            DropdownMenuItem(
                text = { ReviewLambda(1, option, entry).invoke(currentComposer, 0) },
                onClick = remember(scope, onSelect, onChange, option.ordinal) {
                    SuspendCallLambdaHolder(expanded, onChange, option, scope, onSelect)
                },
                leadingIcon = { SequencedAction(option, highlight, 0).invoke(currentComposer, 0) },
            )
        }
        DropdownMenuItem(
            text = ReviewLambdaHolder.deleteIcon,
            onClick = remember(entry) { DeleteLambda(entry, expanded, pendingEntry, pendingText) },
            leadingIcon = ReviewLambdaHolder.editIcon,
        )
        // The local copy lets the null check smart-cast, so the extra item and its handler appear
        // only when a handler was given.
        val onExtra = onExtra
        if (onExtra != null) {
            DropdownMenuItem(
                text = ReviewLambdaHolder.shareIcon,
                onClick = remember(onExtra) { ItemRowAction(onExtra, expanded, 5) },
                leadingIcon = ReviewLambdaHolder.moreIcon,
            )
        }
        DropdownMenuItem(
            text = ReviewLambdaHolder.flagIcon,
            onClick = remember { StateResetAction(expanded, confirmVisible, 16) },
            leadingIcon = ReviewLambdaHolder.flagTrailingIcon,
        )
    }
}
