// Stand-in for Compose UI's pointer input (androidx.compose.ui.input.pointer) and the gesture detectors
// of foundation.gestures that run inside it. The stand-in has no pointer events: a pointerInput block is
// carried in the modifier chain and never started, so the detectors and await calls are only there for
// the blocks to compile (were one called, it would wait for an event that never comes).
@file:JvmName("PointerInputKt")

package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.plain
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.awaitCancellation

enum class PointerEventPass { Initial, Main, Final }

class PointerInputChange(val id: Long, val position: Offset, val pressed: Boolean, val previousPosition: Offset = position,
                         val previousPressed: Boolean = pressed) {
    var isConsumed = false
        private set
    fun consume() { isConsumed = true }
}

fun PointerInputChange.positionChange(): Offset = position - previousPosition
fun PointerInputChange.changedToUp(): Boolean = !pressed
fun PointerInputChange.changedToDown(): Boolean = pressed

class PointerEvent(val changes: List<PointerInputChange>)

interface AwaitPointerEventScope : Density {
    val size: IntSize
    val currentEvent: PointerEvent get() = PointerEvent(emptyList())
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent = awaitCancellation()
}

interface PointerInputScope : Density {
    val size: IntSize
    val viewConfiguration: androidx.compose.ui.platform.ViewConfiguration get() = androidx.compose.ui.platform.ViewConfiguration.Default
    suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R = awaitCancellation()
}

/** The block of a pointerInput modifier. */
fun interface PointerInputEventHandler {
    suspend fun PointerInputScope.invoke()
}

/** A pointerInput modifier: its block is kept with the element. */
class PointerInputElement(val keys: List<Any?>, val block: PointerInputEventHandler) : Modifier.Element

fun Modifier.pointerInput(key1: Any?, block: PointerInputEventHandler): Modifier = then(PointerInputElement(listOf(key1), block))
fun Modifier.pointerInput(key1: Any?, key2: Any?, block: PointerInputEventHandler): Modifier =
    then(PointerInputElement(listOf(key1, key2), block))
fun Modifier.pointerInput(vararg keys: Any?, block: PointerInputEventHandler): Modifier = then(PointerInputElement(keys.toList(), block))

/** pointerInteropFilter and friends: carried. */
fun Modifier.pointerInteropFilter(onTouchEvent: (android.view.MotionEvent) -> Boolean): Modifier = plain("pointerInteropFilter")
