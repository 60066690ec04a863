/*
 * Supplies the body of a lazy grid. Invoking it with the grid scope registers one cell per element
 * of items, with the key and content type both derived from that same list. Each cell is drawn by
 * a DropdownItemsLambda that receives every constructor value.
 */
package app.review.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import app.exam.MemoryCardStore
import app.explore.ListItemAccessor
import app.feed.LazyItemsBlock

/** Builds the items of a LazyVerticalGrid, one cell per element of [items]. */
class LazyGridContent(
    val items: ArrayList<*>,
    val itemMap: Map<*, *>,
    val navController: NavHostController,
    val subject: String,
    val onAction: kotlin.jvm.functions.Function0<kotlin.Unit>,
    val selected: String,
    val mode: Int,
    val prefs: MemoryCardStore,
) : kotlin.jvm.functions.Function1<LazyGridScope, kotlin.Unit> {
    override fun invoke(p1: LazyGridScope) {
        // The size is read at invocation, so the list's length at that moment sets the cell count.
        p1.items(
            count = items.size,
            key = LazyItemsBlock(12, ItemKeyMapper(17), items),
            contentType = ListItemAccessor(1, items),
            itemContent = composableLambdaInstance(
                -1117249557,
                true,
                DropdownItemsLambda(items, itemMap, navController, subject, onAction, selected, mode, prefs),
            ),
        )
    }
}
