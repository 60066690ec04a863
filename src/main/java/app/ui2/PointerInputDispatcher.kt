/*
 * Routes one pointer-input block to one of four gesture detectors chosen by shape, and uses the
 * three untyped slots as that detector's state and callbacks. Shape 0 turns pinch and pan into
 * scale and offset state, and 1 steps through a list of options by horizontal swipes. Shape 2
 * handles taps for saving a template, and any other value gives a tap action plus haptic feedback
 * on long press. Each branch casts its slots to the types it needs, so a slot of the wrong class
 * fails at the cast or on first use.
 */
package app.ui2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import app.mindmap.EditorSession
import kotlin.math.abs

/** Pointer input handlers; [shape] selects which gesture is detected. */
class PointerInputDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val shape: Int,
) : PointerInputEventHandler {
    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        when (shape) {
            0 -> {
                val scale = first as MutableFloatState
                val offsetX = second as MutableFloatState
                val offsetY = third as MutableFloatState
                // Zoom multiplies instead of adding, and nothing clamps it: two events with zoom
                // 1.1 take a scale of 1.0 to 1.21.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale.floatValue *= zoom
                    offsetX.floatValue += pan.x
                    offsetY.floatValue += pan.y
                }
            }
            1 -> {
                // This is converted with the density in effect when the pointer block starts.
                val threshold = 56.dp.toPx()
                var dragTotal = 0f
                val options = first as List<String>
                // It is copied into a local so that later swipes continue from the last pick, even
                // before the caller's own value changes.
                var selected = second as String
                val onSelect = third as (String) -> Unit
                detectHorizontalDragGestures(
                    onDragStart = { dragTotal = 0f },
                    onDragEnd = { dragTotal = 0f },
                    onHorizontalDrag = { change, dragAmount ->
                        change.consume()
                        dragTotal += dragAmount
                        if (abs(dragTotal) >= threshold) {
                            val index = options.indexOf(selected)
                            // A leftward drag (negative total) moves to the next option. For
                            // example, with options A, B, C and B selected, 60 dp leftward gives
                            // index 1 and target 2, so C is picked. At either end getOrNull yields
                            // null and nothing is selected, but the total still resets. A long
                            // drag can therefore step through several options, one per 56 dp.
                            val target = if (dragTotal < 0) index + 1 else index - 1
                            options.getOrNull(target)?.let {
                                selected = it
                                onSelect(it)
                            }
                            dragTotal = 0f
                        }
                    },
                )
            }
            2 -> {
                val session = first as EditorSession
                val showPicker = second as MutableState<Boolean>
                val pendingPath = third as MutableState<String?>
                // A tap saves to the pending path when one is set; otherwise it only opens the
                // picker.
                detectTapGestures(
                    onTap = {
                        val path = pendingPath.value
                        if (path != null) session.saveAsTemplate(path) else showPicker.value = true
                    },
                )
            }
            else -> {
                val onTap = first as (() -> Unit)?
                val handler: ((Offset) -> Unit)? = onTap?.let { action -> { _: Offset -> action() } }
                val hapticFeedback = second as HapticFeedback
                detectTapGestures(
                    onLongPress = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress) },
                    onTap = handler,
                )
            }
        }
    }
}
