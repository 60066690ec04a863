/*
 * Turns a callback value into new state according to kind. Kind 0 sets every card to one Boolean,
 * and other kinds store a PatchPlanContinuation.
 */
package app.review.ui2

import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem

class MemoryCardStateUpdater(
    private val cards: List<MemoryCardItem>,
    private val stateHolder: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val checked = value as Boolean
                // An empty card list stores an empty map.
                stateHolder.value = cards.associate { it.id to checked }
            }
            else -> stateHolder.value = PatchPlanContinuation(cards, null, value as MemoryCard, 6)
        }
    }
}
