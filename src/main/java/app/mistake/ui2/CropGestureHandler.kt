package app.mistake.ui2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The pointer-input block of PreviewImage (the only call, kind 6): each gesture that starts on the crop rectangle moves
 * it or drags the edge or corner it started on (CropDragCoroutine), with the platform's touch slop as the edge band.
 */
internal class CropGestureHandler(private val state: CropState, private val kind: Int) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val drag = CropDragCoroutine(state, viewConfiguration.touchSlop)
        awaitEachGesture { with(drag) { awaitCropDrag() } }
    }
}

/** The part of the crop rectangle that a drag holds: a corner, an edge, or the whole rectangle. */
internal enum class DragMode { NW, NE, SW, SE, N, S, W, E, Move }
