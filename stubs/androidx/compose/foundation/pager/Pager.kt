// Stand-in for Compose foundation's pager: HorizontalPager is a container node that composes its
// current page (as a user sees it); PagerState keeps the current page, which scroll calls set.
@file:JvmName("PagerKt")

package androidx.compose.foundation.pager

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberIn
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface PagerScope

open class PagerState(currentPage: Int = 0, val currentPageOffsetFraction: Float = 0f, private val pageCountProvider: () -> Int) : ScrollableState {
    private val page = SnapshotMutableIntStateImpl(currentPage)
    val currentPage: Int get() = page.intValue
    /**
     * Both equal currentPage in this stub; in Compose they differ mid-scroll.
     */
    val settledPage: Int get() = currentPage
    val targetPage: Int get() = currentPage
    val pageCount: Int get() = pageCountProvider()

    /**
     * Ignores the offset fraction, unlike Compose.
     */
    suspend fun scrollToPage(page: Int, pageOffsetFraction: Float = 0f) { this.page.intValue = page }
    suspend fun animateScrollToPage(page: Int, pageOffsetFraction: Float = 0f, animationSpec: Any? = null) = scrollToPage(page)
}

@Composable
fun rememberPagerState(initialPage: Int = 0, initialPageOffsetFraction: Float = 0f, pageCount: () -> Int): PagerState =
    rememberIn(currentComposer, emptyArray()) { PagerState(initialPage, initialPageOffsetFraction, pageCount) }

@Composable
fun HorizontalPager(
    state: PagerState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    pageSize: Any? = null,
    beyondViewportPageCount: Int = 0,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: Any? = null,
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    key: ((index: Int) -> Any)? = null,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    val composer = currentComposer
    emitNode(composer, "Pager", modifier) {
        val page = state.currentPage
        // Only the current page is composed; Compose composes every visible page plus
        // beyondViewportPageCount more.
        if (page in 0 until state.pageCount) {
            composer.startGroup(key?.invoke(page) ?: page)
            object : PagerScope {}.pageContent(page)
            composer.endGroup()
        }
    }
}
