/*
 * Renders one card row in one of two ways. Cards for which hasItems is true get MemoryCardDialog,
 * wired to both actions. All other cards get showCardDialog, which can be selected and takes its
 * checked state from selectedIds.
 */
package app.review.ui2

import androidx.compose.runtime.Composable
import app.feed.MutableState
import app.family.ui.ActionLambda
import app.review.ui2.ActionRunner
import app.study.hasItems
import com.valvito.app.core.model.MemoryCard

class CardRowRenderer(
    private val onFirstAction: (MemoryCard) -> Unit,
    private val onSecondAction: (MemoryCard) -> Unit,
    private val selectedIds: MutableState<Set<String>>,
    private val onSelect: (MemoryCard, Boolean) -> Unit
) {
    @Composable
    fun Render(card: MemoryCard, useWideLayout: Boolean) {
        if (hasItems(card)) {
            MemoryCardDialog(card, useWideLayout, {
                onFirstAction(card)
            }, {
                onSecondAction(card)
            })
        } else {
            // Selection is matched by card id, so cards that share an id show the same checked
            // state.
            val isSelected = selectedIds.value.contains(card.id)
            showCardDialog(card, isSelected, useWideLayout, ActionRunner(3, card, selectedIds), ActionLambda(24, onSelect, card)) {
                onSecondAction(card)
            }
        }
    }
}
