/*
 * Adapts one MemoryCardItem to RouteItem under its parent MemoryCard. The route names both the
 * parent id and the item id. The status mixes the item's own fields with the parent's card type,
 * subject and review logs.
 */
package app.study

import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem

data class Item(
    val item: MemoryCardItem,
    val parent: MemoryCard,
) : RouteItem {
    override val id: String
        get() = item.id
    override val route: Route
        get() = Route(parent.id, item.id)

    /**
     * Rebuilt on every read. A missing back becomes an empty string, and extra is always null.
     */
    override val status: FlashFace
        get() = FlashFace(
            reviewCount = item.reviewCount,
            cardType = parent.cardType,
            subjectName = parent.subject?.name,
            front = item.front,
            phonetic = item.phonetic,
            back = item.back ?: "",
            extra = null,
            masteryStatus = item.masteryStatus,
            // 只保留属于本条目的复习记录
            reviewLogs = parent.reviewLogs.orEmpty().filter { it.itemId == item.id },
        )
}
