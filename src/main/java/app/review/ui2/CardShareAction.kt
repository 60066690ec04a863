/*
 * Callback that opens a route for the card: kind 0 opens the flashcard route, and any other kind
 * opens the dictation route for the card id with a results query built from an empty id list.
 */
package app.review.ui2

import com.valvito.app.core.model.MemoryCard

internal class CardShareAction(
    private val kind: Int,
    private val navigator: i5.a0_2,
    private val card: MemoryCard,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val cardId = card.id
                i5.a0_2.a(navigator, "memory/flashcard/${cardId}")
            }
            else -> {
                val cardId = card.id
                val transform = ItemKeyMapper(6)
                val resultIds = emptyList<Nothing>().joinToString(separator = ",", transform = transform)
                i5.a0_2.a(navigator, "memory/dictation/${cardId}?results=${resultIds}")
            }
        }
    }
}
