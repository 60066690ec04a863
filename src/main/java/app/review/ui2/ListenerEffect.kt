/*
 * Callback whose work depends on kind: kinds 0 and 1 cast the value to Int and pass it to the
 * owner's pause timer, while other kinds expect a DisposableEffectScope and return a CleanupTask.
 */
package app.review.ui2

import androidx.compose.runtime.DisposableEffectScope
import app.coroutine.CleanupTask

private class ListenerEffect(
    private val owner: PlaybackSession,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (kind) {
            0, 1 -> {
                owner.pauseTimer.onPause(value as Int)
                return Unit
            }
            else -> {
                value as DisposableEffectScope
                return CleanupTask(owner, 11)
            }
        }
    }
}
