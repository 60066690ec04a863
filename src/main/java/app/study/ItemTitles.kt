package app.study

import com.valvito.app.core.model.MemoryCardItem

/** An item's title: its front. */
fun itemTitle(item: MemoryCardItem): String = item.front
