/*
 * Adapts a MemoryCard to RouteItem: the id comes from the card, the route carries the card id with
 * a null second part, and status fills a FlashFace from the card's fields.
 */
package app.study

import com.valvito.app.core.model.MemoryCard

data class Card(
    val card: MemoryCard,
) : RouteItem {
    override val id: String
        get() = card.id
    override val route: Route
        get() = Route(card.id, null)

    /**
     * Built anew on every read, and a null reviewLogs list becomes an empty one.
     */
    override val status: FlashFace
        get() = FlashFace(
            reviewCount = card.reviewCount,
            cardType = card.cardType,
            subjectName = card.subject?.name,
            front = card.front,
            phonetic = card.phonetic,
            back = card.back,
            extra = card.extra,
            masteryStatus = card.masteryStatus,
            reviewLogs = card.reviewLogs.orEmpty(),
        )
}
