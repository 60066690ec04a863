/*
 * Holds the cards of one memory session with its deck filter, list mode and optional single card.
 */
package app.review.ui2

import app.study.CardListMode
import app.study.DeckFilter
import com.valvito.app.core.model.MemoryCard

data class MemorySession(val source: List<MemoryCard>, val filter: DeckFilter = DeckFilter.DEFAULT, val mode: CardListMode = CardListMode.All, val singleCard: MemoryCard? = null)
