// Stand-in for Compose foundation's lazy lists (androidx.compose.foundation.lazy): LazyColumn and LazyRow
// are container nodes that compose all their items, in order, each in a group keyed by its key (or
// index) so that an item's remembered state follows it. LazyListState keeps a first visible index that
// scrolling calls set. The grids and the pager use the same item scope (LazyItems).
@file:JvmName("LazyKt")

package androidx.compose.foundation.lazy

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberIn
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.plain

interface LazyItemScope {
    /**
     * The fraction is ignored in this stub, unlike Compose, where it scales the parent's size.
     */
    fun Modifier.fillParentMaxSize(fraction: Float = 1f): Modifier = plain("fillParentMaxSize")
    fun Modifier.fillParentMaxWidth(fraction: Float = 1f): Modifier = plain("fillParentMaxWidth")
    fun Modifier.fillParentMaxHeight(fraction: Float = 1f): Modifier = plain("fillParentMaxHeight")
    /**
     * Returns the modifier unchanged, so no item appear, move or fade animation runs, unlike
     * Compose.
     */
    fun Modifier.animateItem(fadeInSpec: Any? = null, placementSpec: Any? = null, fadeOutSpec: Any? = null): Modifier = this
    fun Modifier.animateItemPlacement(animationSpec: Any? = null): Modifier = this
}

interface LazyListScope {
    fun item(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit)
    fun items(count: Int, key: ((index: Int) -> Any)? = null, contentType: (index: Int) -> Any? = { null },
              itemContent: @Composable LazyItemScope.(index: Int) -> Unit)
    /**
     * A plain item in this stub; Compose pins the header at the top while its section scrolls.
     */
    fun stickyHeader(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit) =
        item(key, contentType, content)
}

/** The one item scope of lazy lists, grids and staggered grids: composes each item as it is declared. */
class LazyItems(private val composer: Composer) :
    LazyListScope, LazyGridScope, LazyStaggeredGridScope, LazyItemScope, LazyGridItemScope, LazyStaggeredGridItemScope,
    LazyGridItemSpanScope {
    private var index = 0

    /**
     * Every declared item is composed at once, in declaration order, and contentType is ignored;
     * Compose composes only the visible items.
     */
    private fun compose(key: Any?, content: () -> Unit) {
        composer.startGroup(key ?: index)
        content()
        composer.endGroup()
        index++
    }

    override fun item(key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit) = compose(key) { content() }
    override fun items(count: Int, key: ((index: Int) -> Any)?, contentType: (index: Int) -> Any?,
                       itemContent: @Composable LazyItemScope.(index: Int) -> Unit) {
        for (i in 0 until count) compose(key?.invoke(i)) { itemContent(i) }
    }

    override fun item(key: Any?, span: (LazyGridItemSpanScope.() -> GridItemSpan)?, contentType: Any?,
                      content: @Composable LazyGridItemScope.() -> Unit) = compose(key) { content() }
    override fun items(count: Int, key: ((index: Int) -> Any)?, span: (LazyGridItemSpanScope.(index: Int) -> GridItemSpan)?,
                       contentType: (index: Int) -> Any?, itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit) {
        for (i in 0 until count) compose(key?.invoke(i)) { itemContent(i) }
    }

    override fun item(key: Any?, contentType: Any?, span: StaggeredGridItemSpan?, content: @Composable LazyStaggeredGridItemScope.() -> Unit) =
        compose(key) { content() }
    override fun items(count: Int, key: ((index: Int) -> Any)?, contentType: (index: Int) -> Any?,
                       span: ((index: Int) -> StaggeredGridItemSpan)?, itemContent: @Composable LazyStaggeredGridItemScope.(index: Int) -> Unit) {
        for (i in 0 until count) compose(key?.invoke(i)) { itemContent(i) }
    }
}

inline fun <T> LazyListScope.items(items: List<T>, noinline key: ((item: T) -> Any)? = null,
                                   noinline contentType: (item: T) -> Any? = { null },
                                   crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit) =
    items(items.size, if (key != null) { i: Int -> key(items[i]) } else null, { i: Int -> contentType(items[i]) }) { itemContent(items[it]) }

inline fun <T> LazyListScope.items(items: Array<T>, noinline key: ((item: T) -> Any)? = null,
                                   noinline contentType: (item: T) -> Any? = { null },
                                   crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit) =
    items(items.size, if (key != null) { i: Int -> key(items[i]) } else null, { i: Int -> contentType(items[i]) }) { itemContent(items[it]) }

inline fun <T> LazyListScope.itemsIndexed(items: List<T>, noinline key: ((index: Int, item: T) -> Any)? = null,
                                          crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
                                          crossinline itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit) =
    items(items.size, if (key != null) { i: Int -> key(i, items[i]) } else null, { i: Int -> contentType(i, items[i]) }) { itemContent(it, items[it]) }

/** The scroll position of a lazy list: scroll calls move it; everything is composed anyway. */
class LazyListState(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) : ScrollableState {
    private val index = SnapshotMutableIntStateImpl(firstVisibleItemIndex)
    private val offset = SnapshotMutableIntStateImpl(firstVisibleItemScrollOffset)
    val firstVisibleItemIndex: Int get() = index.intValue
    val firstVisibleItemScrollOffset: Int get() = offset.intValue
    /**
     * Always true in this stub; in Compose it turns false at the end of the content.
     */
    val canScrollForward: Boolean get() = true
    val canScrollBackward: Boolean get() = firstVisibleItemIndex > 0

    /**
     * Sets the index and offset exactly as given, with no clamping to the item count and no
     * layout; the animated form below jumps the same way.
     */
    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) { this.index.intValue = index; offset.intValue = scrollOffset }
    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = scrollToItem(index, scrollOffset)
}

@Composable
fun rememberLazyListState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyListState =
    rememberIn(currentComposer, emptyArray()) { LazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }

/** A lazy container node of [kind] that composes every item its [content] declares. */
fun lazyContainer(composer: Composer, kind: String, modifier: Modifier, content: LazyItems.() -> Unit) =
    emitNode(composer, kind, modifier) { LazyItems(composer).content() }

/**
 * The state, padding, arrangement, alignment and scroll arguments are ignored in this stub, unlike
 * Compose, which uses them in layout and scrolling.
 */
@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior? = null,
    userScrollEnabled: Boolean = true,
    overscrollEffect: androidx.compose.foundation.OverscrollEffect? = null,
    content: LazyListScope.() -> Unit,
) = lazyContainer(currentComposer, "LazyColumn", modifier, content)

@Composable
fun LazyRow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior? = null,
    userScrollEnabled: Boolean = true,
    overscrollEffect: androidx.compose.foundation.OverscrollEffect? = null,
    content: LazyListScope.() -> Unit,
) = lazyContainer(currentComposer, "LazyRow", modifier, content)
