package app.study

import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem

data class Item(
    val item: MemoryCardItem,
    val parent: MemoryCard,
) : RouteItem {
    override val id: String
        get() = item.id
    /**
     * Routes through the parent card, carrying this item's id.
     */
    override val route: Route
        get() = Route(parent.id, item.id)

    /**
     * A missing back shows as an empty string, and extra content is never taken from the item.
     */
    override val status: FlashFace
        get() = FlashFace(
            views = item.reviewCount,
            type = parent.cardType,
            subject = parent.subject?.name,
            title = item.front,
            badge = item.phonetic,
            bodyText = item.back ?: "",
            extraContent = null,
            tint = item.masteryStatus,
            // 只保留属于本条目的复习记录
            logs = parent.reviewLogs.orEmpty().filter { it.itemId == item.id },
        )
}
