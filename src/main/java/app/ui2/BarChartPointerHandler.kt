package app.ui2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Picks the bar group under a tap ([kind] 0) or a horizontal drag ([kind] 1) on the plot [bounds], whose
 * groups each take [slotWidth], and hands its index in [entries] to [onSelect].
 */
class BarChartPointerHandler(
    private val onSelect: (Int) -> Unit,
    private val entries: List<BarGroup>,
    private val bounds: Rect,
    private val slotWidth: Float,
    private val kind: Int,
) : PointerInputEventHandler {
    private fun pick(px: Float) {
        if (entries.isNotEmpty()) onSelect(((px - bounds.left) / slotWidth).toInt().coerceIn(0, entries.lastIndex))
    }

    override suspend fun PointerInputScope.invoke() {
        if (kind == 0) detectTapGestures(onTap = { pick(it.x) }) else detectHorizontalDragGestures { change, _ -> pick(change.position.x) }
    }
}
