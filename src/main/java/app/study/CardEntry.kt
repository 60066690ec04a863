package app.study

import com.valvito.app.core.model.MemoryCard

data class Card(
    val card: MemoryCard,
) : RouteItem {
    override val id: String
        get() = card.id
    /**
     * A null item id marks a whole-card route, unlike Item.
     */
    override val route: Route
        get() = Route(card.id, null)

    /**
     * A new FlashFace is built on every read.
     */
    override val status: FlashFace
        get() = FlashFace(
            views = card.reviewCount,
            type = card.cardType,
            subject = card.subject?.name,
            title = card.front,
            badge = card.phonetic,
            bodyText = card.back,
            extraContent = card.extra,
            tint = card.masteryStatus,
            logs = card.reviewLogs.orEmpty(),
        )
}
