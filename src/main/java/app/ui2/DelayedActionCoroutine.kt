package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 350 ms, then runs the action on [task], ignoring any failure.
 */
class DelayedActionCoroutine(
    val task: x1.u_2,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(350L)
        // Only failures of the action are swallowed; cancellation during delay still propagates.
        runCatching { x1.u_2.a(task) }
    }
}
