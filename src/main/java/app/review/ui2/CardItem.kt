package app.review.ui2

import com.valvito.app.core.model.MemoryCard

/** Entry backed by a single memory card. */
data class CardItem(val card: MemoryCard) : ReviewSource {
    /**
     * Labels the entry as a card in its string form.
     */
    override fun toString(): String = "Card(card=$card)"
}
