/*
 * Scrolls a ScrollState so that the item whose key appears in listState.keys sits centered in the
 * viewport. A key that is not found does nothing. Item and viewport sizes are treated as dp and
 * converted to pixels with density.
 */
package app.studyplan.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.study.MonthReview

suspend fun ScrollToItemEffect(
    listState: MonthReview,
    key: String,
    density: Density,
    pagerState: ScrollState,
    itemSize: Float,
    viewportSize: Float,
) {
    val targetIndex: Int = listState.keys.indexOf(key)
    if (targetIndex >= 0) {
        // Center the target item inside the viewport.
        val firstVisibleItemOffset: Float = targetIndex * itemSize - (viewportSize - itemSize) / 2
        // For example, index 3, itemSize 50 and viewport 200 give 150 − 75 = 75 dp. The pixel
        // value is truncated and clamped to 0..maxValue, so items near either end stop at the edge
        // instead of centering.
        val scrollOffsetPx: Int = with(density) { firstVisibleItemOffset.dp.toPx() }.toInt()
            .coerceIn(0, pagerState.maxValue)
        // scrollBy takes a delta, so the current position is subtracted to land on the absolute
        // target.
        pagerState.scrollBy((scrollOffsetPx - pagerState.value).toFloat())
    }
}
