/*
 * Turns one pointer gesture on the editor into either a smear stroke or a pan-and-zoom. In smear
 * mode a single-finger down starts a stroke in bitmap coordinates, each move extends it, and the
 * stroke is committed to strokesState when all fingers lift. A second finger at any point cancels
 * the live stroke, and the rest of the gesture can only transform. Positions are mapped through
 * computeZoomedSize. The size arguments are Longs packing two floats, with x in the high 32 bits
 * and y in the low 32 bits.
 */
package app.imagecolor

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Pointer handling of the image editor. In smear mode a single pointer draws a stroke;
 * otherwise the gesture pans and zooms through [onTransform].
 */
internal class StrokeEraseJob(
    private val viewModel: ImageEditorModel,
    private val canvasSize: Long,
    private val onTransform: (Offset, Offset, Float) -> Unit,
    private val scaleProvider: () -> Float,
    private val offsetProvider: () -> Offset,
    private val zoom: Long,
    private val origin: Long,
) {
    suspend fun AwaitPointerEventScope.run() {
        val stateFlow = viewModel.getCurrentStrokeFlow()
        val ctx = awaitFirstDown(requireUnconsumed = false)
        val isGroupMode: Boolean = viewModel.mode === EditMode.Smear
        // Counted from the down event itself, so a gesture that begins with two fingers never
        // starts a stroke.
        var hasMultiple: Boolean = currentEvent.changes.count { it.pressed } > 1
        // Set while a stroke started by this gesture is being drawn.
        var drawing = false
        if (isGroupMode && !hasMultiple) {
            val canvasPos = computeZoomedSize(scaleProvider, offsetProvider, zoom, origin, canvasSize, ctx.position)
            val width = canvasPos.x
            val height = canvasPos.y
            val w = java.lang.Float.intBitsToFloat((canvasSize shr 32).toInt())
            val h = java.lang.Float.intBitsToFloat((canvasSize and 0xFFFFFFFFL).toInt())
            // The stroke starts only if the down point lies inside the bitmap bounds, edges
            // included. Outside them the down is still consumed, and nothing is drawn for the rest
            // of the gesture unless it becomes a multi-touch transform.
            if (width >= 0.0f && width <= w && height >= 0.0f && height <= h) {
                viewModel.createStroke(canvasPos)
                drawing = true
            }
            ctx.consume()
        }
        try {
            do {
                val event = awaitPointerEvent(PointerEventPass.Main)
                val updated = event.changes
                val pressedCount = updated.count { it.pressed }
                val updatedCount = updated.count { it.pressed || it.previousPressed }
                // Also counts fingers that have just lifted, so a quick two-finger tap still
                // cancels. Only the first multi-touch event clears the live stroke; later ones
                // just keep the flags set.
                if (updatedCount > 1) {
                    if (!hasMultiple) {
                        viewModel.setStrokes(null)
                        stateFlow.value = null
                    }
                    hasMultiple = true
                    drawing = false
                }
                // Takes the stroke branch in smear mode, after any multi-touch, or when no finger
                // is pressed. A single finger outside smear mode falls to the pan branch, as do
                // two or more pressed fingers.
                if (pressedCount <= 1 && (isGroupMode || hasMultiple || pressedCount != 1)) {
                    if (drawing) {
                        val toAdd = updated.firstOrNull { it.id == ctx.id }
                        if (toAdd != null) {
                            val transformed = computeZoomedSize(scaleProvider, offsetProvider, zoom, origin, canvasSize, toAdd.position)
                            val maxX = java.lang.Float.intBitsToFloat((canvasSize shr 32).toInt())
                            val maxY = java.lang.Float.intBitsToFloat((canvasSize and 0xFFFFFFFFL).toInt())
                            // Moves are clamped to the bitmap edge rather than dropped, so
                            // dragging off the image keeps the stroke running along the border.
                            val tx = transformed.x.coerceIn(0.0f, maxX)
                            val ty = transformed.y.coerceIn(0.0f, maxY)
                            viewModel.extendStroke(Offset(tx, ty))
                            toAdd.consume()
                        }
                        // On the last lift the active stroke is appended to the committed list
                        // before the live state is cleared. Resetting drawing keeps the finally
                        // block from discarding it.
                        if (pressedCount == 0) {
                            val stroke = viewModel.activeStrokeState.value
                            if (stroke != null) {
                                viewModel.strokesState.value = viewModel.strokes + stroke
                            }
                            viewModel.setStrokes(null)
                            stateFlow.value = null
                            drawing = false
                        }
                    }
                } else {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    val currentCentroid = event.calculateCentroid(useCurrent = true)
                    val panDelta: Offset = if (currentCentroid == Offset.Unspecified) {
                        Offset.Zero
                    } else {
                        currentCentroid - event.calculateCentroid(useCurrent = false)
                    }
                    val curZoom: Float = event.calculateCentroidSize(useCurrent = true)
                    val prevZoom: Float = event.calculateCentroidSize(useCurrent = false)
                    // Zoom is the ratio of the average pointer distances from the centroid. A zero
                    // distance, as with one finger, yields 1, so pure pans still work.
                    val zoomChange: Float = if (curZoom != 0.0f && prevZoom != 0.0f) curZoom / prevZoom else 1.0f
                    if (centroid != Offset.Unspecified && (panDelta != Offset.Zero || zoomChange != 1.0f)) {
                        val currentOffset = centroid + panDelta
                        onTransform(centroid, currentOffset, zoomChange)
                        for (s in updated) {
                            s.consume()
                        }
                    }
                }
            } while (updated.any { it.pressed })
        } finally {
            // Drawing is still set here only when the loop is left by cancellation or an
            // exception, and the unfinished stroke is then discarded rather than committed.
            if (drawing) {
                viewModel.setStrokes(null)
                stateFlow.value = null
            }
        }
    }

    companion object {
        /**
         * Maps a pointer position to bitmap coordinates by undoing the editor's offset and scale.
         * Returns [Offset.Zero] while the displayed size is empty.
         */
        private fun computeZoomedSize(
            scale: () -> Float,
            offset: () -> Offset,
            zoom: Long,
            origin: Long,
            canvasSize: Long,
            pan: Offset,
        ): Offset {
            val current = scale()
            val offsetVal = offset()
            val originX = java.lang.Float.intBitsToFloat((zoom shr 32).toInt())
            val originY = java.lang.Float.intBitsToFloat((zoom and 0xFFFFFFFFL).toInt())
            // The negated comparisons also reject NaN sizes. Example: container 1000x800, offset
            // zero, scale 2, displayed image 400x300 and bitmap 800x600. Pointer (600,450) minus
            // the center (500,400) is (100,50), unscaled to (50,25), shifted by half the image to
            // (250,175), and scaled to the bitmap point (500,350).
            if (!(originX <= 0.0f) && !(originY <= 0.0f)) {
                val centerX = java.lang.Float.intBitsToFloat((origin shr 32).toInt()) / 2.0f
                val centerY = java.lang.Float.intBitsToFloat((origin and 0xFFFFFFFFL).toInt()) / 2.0f
                val inverseOffset = pan - Offset(centerX, centerY) - offsetVal
                val unscaled = inverseOffset / current
                val transformed: Offset = unscaled + Offset(originX / 2.0f, originY / 2.0f)
                val translatedX = transformed.x
                val translatedY = transformed.y
                val widgetWidth = java.lang.Float.intBitsToFloat((canvasSize shr 32).toInt()) * translatedX / originX
                val widgetHeight = java.lang.Float.intBitsToFloat((canvasSize and 0xFFFFFFFFL).toInt()) * translatedY / originY
                return Offset(widgetWidth, widgetHeight)
            }
            return Offset.Zero
        }
    }
}
