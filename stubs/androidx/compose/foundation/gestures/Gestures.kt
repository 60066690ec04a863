// Stand-in for Compose foundation's gesture detectors (androidx.compose.foundation.gestures). They run in
// pointerInput blocks, which the stand-in never starts (there are no pointer events); each waits for
// events that never come. Orientation and the scroll/fling types are plain values.
@file:JvmName("GesturesKt")

package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.awaitCancellation

enum class Orientation { Vertical, Horizontal }

interface PressGestureScope {
    suspend fun tryAwaitRelease(): Boolean = awaitCancellation()
    suspend fun awaitRelease(): Unit = awaitCancellation()
}

/**
 * Suspends until cancelled without ever calling a callback; Compose's version also runs until
 * cancelled, but it reports taps, presses and long presses as pointers arrive.
 */
suspend fun PointerInputScope.detectTapGestures(
    onDoubleTap: ((Offset) -> Unit)? = null,
    onLongPress: ((Offset) -> Unit)? = null,
    onPress: suspend PressGestureScope.(Offset) -> Unit = {},
    onTap: ((Offset) -> Unit)? = null,
): Unit = awaitCancellation()

suspend fun PointerInputScope.detectHorizontalDragGestures(
    onDragStart: (Offset) -> Unit = {}, onDragEnd: () -> Unit = {}, onDragCancel: () -> Unit = {},
    onHorizontalDrag: (change: PointerInputChange, dragAmount: Float) -> Unit,
): Unit = awaitCancellation()

suspend fun PointerInputScope.detectVerticalDragGestures(
    onDragStart: (Offset) -> Unit = {}, onDragEnd: () -> Unit = {}, onDragCancel: () -> Unit = {},
    onVerticalDrag: (change: PointerInputChange, dragAmount: Float) -> Unit,
): Unit = awaitCancellation()

suspend fun PointerInputScope.detectDragGestures(
    onDragStart: (Offset) -> Unit = {}, onDragEnd: () -> Unit = {}, onDragCancel: () -> Unit = {},
    onDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit,
): Unit = awaitCancellation()

suspend fun PointerInputScope.detectTransformGestures(
    panZoomLock: Boolean = false,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
): Unit = awaitCancellation()

suspend fun PointerInputScope.awaitEachGesture(block: suspend AwaitPointerEventScope.() -> Unit): Unit = awaitCancellation()

suspend fun AwaitPointerEventScope.awaitFirstDown(requireUnconsumed: Boolean = true, pass: PointerEventPass = PointerEventPass.Main): PointerInputChange =
    awaitCancellation()

suspend fun AwaitPointerEventScope.waitForUpOrCancellation(pass: PointerEventPass = PointerEventPass.Main): PointerInputChange? =
    awaitCancellation()

/**
 * These return fixed results for any event (zero centroid, size and pan, zoom 1), whereas Compose
 * computes them from the pointers' positions.
 */
fun PointerEvent.calculateCentroid(useCurrent: Boolean = true): Offset = Offset.Zero
fun PointerEvent.calculateCentroidSize(useCurrent: Boolean = true): Float = 0f
fun PointerEvent.calculateZoom(): Float = 1f
fun PointerEvent.calculatePan(): Offset = Offset.Zero

interface ScrollScope {
    fun scrollBy(pixels: Float): Float
}

interface FlingBehavior {
    suspend fun ScrollScope.performFling(initialVelocity: Float): Float
}

object ScrollableDefaults {
    fun flingBehavior(): FlingBehavior = object : FlingBehavior {
        // Returns 0 without calling scrollBy; Compose's default flings with a decay animation
        // through scrollBy.
        override suspend fun ScrollScope.performFling(initialVelocity: Float) = 0f
    }
}

/** A scrollable state's scrollBy as a suspend call (the stand-in scrolls nothing). */
suspend fun ScrollableState.scrollBy(value: Float): Float = value

interface ScrollableState {
    val isScrollInProgress: Boolean get() = false
    fun dispatchRawDelta(delta: Float): Float = delta
}
