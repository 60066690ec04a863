/*
 * Holds drawing paints, touch slop and drag state for an editor view. It snaps a drag to the item
 * whose y is nearest the offset plus the scroll. A haptic tick fires only when the snapped item
 * changes to one that is not a no-op.
 */
package app.richtext

import android.graphics.Color
import android.graphics.Paint
import android.view.HapticFeedbackConstants
import kotlin.math.abs

class DragHandles(
    val view: RichEditText,
    val controller: RichTextEditor,
    size: Int,
) {
    internal val density = view.resources.displayMetrics.density
    internal val touchSlop = android.view.ViewConfiguration.get(view.context).scaledTouchSlop
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = size
    }
    internal val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        // Soft shadow with a 10dp blur, shifted 4dp down, at alpha 36 of 255.
        setShadowLayer(10f * density, 0f, 4f * density, Color.argb(36, 0, 0, 0))
    }
    val dragTask = DragTask(this, 2)
    var dragState: SizeModifiers? = null
    internal fun snapToNearestHandle(size: SizeModifiers) {
        // For example, offset 200 at scrollY 500 compares the items' y values against 700.
        val absoluteY = size.offset + view.scrollY
        val nearest = size.items.minByOrNull { abs(it.y - absoluteY) }
        if (nearest != size.snapped && nearest != null && !nearest.isNoOp) {
            view.performHapticFeedback(if (android.os.Build.VERSION.SDK_INT >= 34) HapticFeedbackConstants.SEGMENT_TICK else HapticFeedbackConstants.CLOCK_TICK)
        }
        size.snapped = nearest
        view.invalidate()
    }

    private companion object
}
