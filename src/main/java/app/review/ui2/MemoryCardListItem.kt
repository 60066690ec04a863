/*
 * Renders one lazy-list row: it takes the item at the index, shows it with a one-based number
 * (index 0 shows 1), and reads the checked flag and label by item id.
 */
package app.review.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MemoryCardListItem(
    private val items: List<com.valvito.app.core.model.MemoryCardItem>,
    private val checkedMap: Map<String, Boolean>,
    private val labelMap: Map<String, String?>,
    private val selectionState: (com.valvito.app.core.model.MemoryCardItem, Boolean) -> Unit,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val item = items[index]
        // An id missing from checkedMap counts as unchecked, and a missing label is passed as
        // null.
        MemoryCardItemRow(
            seq = index + 1,
            item = item,
            checked = checkedMap[item.id] == true,
            label = labelMap[item.id],
            onCheckedChange = { selectionState(item, it) },
        )
    }
}
