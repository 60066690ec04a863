package cards

import app.study.ContentTypes
import com.valvito.app.core.model.MemoryCard

/** An item card holds a list of items (words, phrases) that print two to a row; other cards print their front and back. */
fun isItemCard(card: MemoryCard): Boolean = !card.items.isNullOrEmpty()

/** The card's kind, as printed above it. */
fun cardLabel(card: MemoryCard): String = ContentTypes.toDisplayName(card.cardType)
