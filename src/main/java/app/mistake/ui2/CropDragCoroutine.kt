/*
 * Runs one pointer gesture that moves or resizes the crop rectangle held in cropState.
 * awaitCropDrag waits for a press and shifts it into image coordinates, assuming the image is
 * centered in the layout. It then picks a drag mode from where the press landed relative to the
 * rectangle. Each later event for that pointer rebuilds the rectangle from the one captured at
 * press time plus the total movement since the press, clamped to the image bounds. It writes the
 * result back to cropState until the pointer lifts or drops out of the event.
 */
package app.mistake.ui2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.core.math.MathUtils

internal class CropDragCoroutine(
    private val cropState: CropState,
    private val touchSlop: Float,
) {
    suspend fun AwaitPointerEventScope.awaitCropDrag() {
        val slot = awaitFirstDown(requireUnconsumed = false)
        val imageSize = cropState.imageSize
        // With a zero image size there is nothing to crop, so the gesture ends before any mode is
        // chosen.
        if (imageSize == Size.Zero) return

        // The image is drawn centered, so shift the touch point into image coordinates
        val imageOffset = Offset(
            (size.width - imageSize.width) / 2f,
            (size.height - imageSize.height) / 2f,
        )
        val imagePoint = slot.position - imageOffset
        val cropBeforeDrag = cropState.cropRect
        // A crop rectangle with no positive width or height ends the gesture, because the edge
        // bands and move ranges below assume a real rectangle.
        if (cropBeforeDrag.width <= 0f || cropBeforeDrag.height <= 0f) return

        val slop = touchSlop
        // A press up to slop outside the rectangle still counts; anywhere else the mode is null
        // and the elvis below returns. Edge bands are capped at a quarter of each side, so a small
        // rectangle keeps a middle area for Move: with width 100 and slop 48 the band is 25.
        val mode = if (cropBeforeDrag.inflate(slop).contains(imagePoint)) {
            val edgeW = minOf(slop, cropBeforeDrag.width / 4f)
            val edgeH = minOf(slop, cropBeforeDrag.height / 4f)
            val nearLeft = imagePoint.x <= cropBeforeDrag.left + edgeW
            val nearRight = imagePoint.x >= cropBeforeDrag.right - edgeW
            val nearTop = imagePoint.y <= cropBeforeDrag.top + edgeH
            val nearBottom = imagePoint.y >= cropBeforeDrag.bottom - edgeH
            // Corners are tested before single edges, so a press that is near both the top and the
            // left becomes NW rather than N.
            when {
                nearTop && nearLeft -> DragMode.NW
                nearTop && nearRight -> DragMode.NE
                nearBottom && nearLeft -> DragMode.SW
                nearBottom && nearRight -> DragMode.SE
                nearTop -> DragMode.N
                nearBottom -> DragMode.S
                nearLeft -> DragMode.W
                nearRight -> DragMode.E
                else -> DragMode.Move
            }
        } else {
            null
        } ?: return

        // The loop ends when an event carries no change for the first pointer's id, or when that
        // pointer is no longer pressed.
        while (true) {
            val nextSlot = awaitPointerEvent(PointerEventPass.Main).changes
                .firstOrNull { it.id == slot.id }
                ?.takeIf { it.pressed }
                ?: break

            // The delta is measured from the original down position, not from the previous event,
            // so every update is absolute against cropBeforeDrag and rounding does not build up
            // across events.
            val deltaPoint = nextSlot.position - slot.position
            val deltaX = deltaPoint.x
            val deltaY = deltaPoint.y
            val imageW = cropState.imageSize.width
            val imageH = cropState.imageSize.height
            if (!(imageW <= 0f || imageH <= 0f)) {
                var left = cropBeforeDrag.left
                var top = cropBeforeDrag.top
                var right = cropBeforeDrag.right
                var bottom = cropBeforeDrag.bottom
                if (mode == DragMode.Move) {
                    // Move keeps the size and clamps left and top to the range from 0 to the image
                    // size minus the crop size: with image width 500, crop width 200, left 100 and
                    // deltaX 300, left becomes 300 and right becomes 500.
                    val horizontalMoveRange = (imageW - cropBeforeDrag.width).coerceAtLeast(0f)
                    val verticalMoveRange = (imageH - cropBeforeDrag.height).coerceAtLeast(0f)
                    left = MathUtils.clamp(cropBeforeDrag.left + deltaX, 0f, horizontalMoveRange)
                    top = MathUtils.clamp(cropBeforeDrag.top + deltaY, 0f, verticalMoveRange)
                    right = left + cropBeforeDrag.width
                    bottom = top + cropBeforeDrag.height
                } else {
                    // Resizing keeps every edge at least 64px away from its opposite edge
                    if (mode == DragMode.W || mode == DragMode.NW || mode == DragMode.SW) {
                        // The upper bound is raised to at least 0, so the clamp range stays valid
                        // even when the right edge sits below 64.
                        left = MathUtils.clamp(
                            cropBeforeDrag.left + deltaX,
                            0f,
                            (cropBeforeDrag.right - 64f).coerceAtLeast(0f)
                        )
                    }
                    if (mode == DragMode.E || mode == DragMode.NE || mode == DragMode.SE) {
                        // The lower bound is capped at imageW, so the clamp range stays valid when
                        // the left edge is within 64 of the image's right side.
                        right = MathUtils.clamp(
                            cropBeforeDrag.right + deltaX,
                            (cropBeforeDrag.left + 64f).coerceAtMost(imageW),
                            imageW
                        )
                    }
                    if (mode == DragMode.N || mode == DragMode.NW || mode == DragMode.NE) {
                        top = MathUtils.clamp(
                            cropBeforeDrag.top + deltaY,
                            0f,
                            (cropBeforeDrag.bottom - 64f).coerceAtLeast(0f)
                        )
                    }
                    if (mode == DragMode.S || mode == DragMode.SW || mode == DragMode.SE) {
                        bottom = MathUtils.clamp(
                            cropBeforeDrag.bottom + deltaY,
                            (cropBeforeDrag.top + 64f).coerceAtMost(imageH),
                            imageH
                        )
                    }
                }

                // A fresh Rect is written on each event, and cropState is the only place the drag
                // result goes.
                cropState.cropRect = Rect(left, top, right, bottom)
            }
            // The change is consumed even when the image size has become empty and no rectangle
            // was written.
            nextSlot.consume()
        }
    }

}
