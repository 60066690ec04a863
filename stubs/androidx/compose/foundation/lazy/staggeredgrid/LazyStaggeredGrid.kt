// Stand-in for Compose foundation's staggered grids: LazyVerticalStaggeredGrid composes all its items
// (see LazyItems); columns and spans are carried.
@file:JvmName("LazyStaggeredGridKt")

package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.lazyContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface StaggeredGridCells {
    class Fixed(val count: Int) : StaggeredGridCells
    class Adaptive(val minSize: Dp) : StaggeredGridCells
}

class StaggeredGridItemSpan private constructor(val full: Boolean) {
    companion object {
        val FullLine = StaggeredGridItemSpan(true)
        val SingleLane = StaggeredGridItemSpan(false)
    }
}

interface LazyStaggeredGridItemScope

interface LazyStaggeredGridScope {
    fun item(key: Any? = null, contentType: Any? = null, span: StaggeredGridItemSpan? = null,
             content: @Composable LazyStaggeredGridItemScope.() -> Unit)
    fun items(count: Int, key: ((index: Int) -> Any)? = null, contentType: (index: Int) -> Any? = { null },
              span: ((index: Int) -> StaggeredGridItemSpan)? = null, itemContent: @Composable LazyStaggeredGridItemScope.(index: Int) -> Unit)
}

inline fun <T> LazyStaggeredGridScope.items(items: List<T>, noinline key: ((item: T) -> Any)? = null,
                                            noinline contentType: (item: T) -> Any? = { null },
                                            noinline span: ((item: T) -> StaggeredGridItemSpan)? = null,
                                            crossinline itemContent: @Composable LazyStaggeredGridItemScope.(item: T) -> Unit) =
    items(items.size, if (key != null) { i: Int -> key(items[i]) } else null, { i: Int -> contentType(items[i]) },
        if (span != null) { i: Int -> span(items[i]) } else null) { itemContent(items[it]) }

/**
 * Columns, item spacing and spans are ignored and every item is composed, unlike Compose, which
 * lays items out in lanes; the node kind is the same "LazyGrid" as LazyVerticalGrid's.
 */
@Composable
fun LazyVerticalStaggeredGrid(
    columns: StaggeredGridCells,
    modifier: Modifier = Modifier,
    state: Any? = null,
    contentPadding: PaddingValues = PaddingValues(),
    reverseLayout: Boolean = false,
    verticalItemSpacing: Dp = 0.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior? = null,
    userScrollEnabled: Boolean = true,
    content: LazyStaggeredGridScope.() -> Unit,
) = lazyContainer(currentComposer, "LazyGrid", modifier, content)
