package app.richtext

import android.animation.ValueAnimator

/**
 * The drag of a selected image: where it was taken ([offsetX]/[offsetY] inside it, [downX]/[downY] on the view),
 * the preview's size, the finger now, and the drop targets with the one it snaps to.
 */
class SizeModifiers(
    val span: PhotoBlockSpan,
    val offsetX: Float,
    val offsetY: Float,
    val previewWidth: Float,
    val previewHeight: Float,
    val downX: Float,
    val downY: Float,
) {
    var touchX = downX
    var touchY = downY
    var dragging = false
    var candidates: List<RichImageDropTarget> = emptyList()
    var snapped: RichImageDropTarget? = null
    var animator: ValueAnimator? = null
    var scale = 1f
    /** The lift animation's value: the preview's scale. */
    var progress: Float
        get() = scale
        set(value) { scale = value }
    var pendingTask: Runnable? = null

    // the same values under the names the editor's drawing and snapping read
    val hasHandle: Boolean get() = dragging
    val handle: RichImageDropTarget? get() = snapped
    val x: Float get() = touchX
    val y: Float get() = touchY
    val insetX: Float get() = offsetX
    val insetY: Float get() = offsetY
    val width: Float get() = previewWidth
    val height: Float get() = previewHeight
    val offset: Float get() = touchY
    val items: List<RichImageDropTarget> get() = candidates
}

/** Redraws the editor while an image is dragged (posted on each animation frame). */
class DragTask(val handles: DragHandles, val kind: Int) : Runnable {
    override fun run() {
        handles.view.invalidate()
    }
}
