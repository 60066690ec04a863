package app.collect

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.selection.o0_2

// kind 0 reports the position of the first press; any other kind reports every pointer event as a Boolean.
fun SuspendCollector(
    collector: (Any) -> Unit,
    kind: Int
): suspend AwaitPointerEventScope.() -> Unit = {
    when (kind) {
        0 -> {
            val down = awaitFirstDown()
            // Consuming the press keeps it from reaching other gesture handlers.
            down.consume()
            collector(down.position)
            // A cancelled gesture returns null, so only a real release is consumed.
            waitForUpOrCancellation(PointerEventPass.Main)?.consume()
        }
        else -> {
            while (true) {
                // The Initial pass sees each event before child handlers do; this loop ends only
                // when the coroutine is cancelled.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                collector(!o0_2.a(event))
            }
        }
    }
}
