package app.review.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Ends the session of [player] with success once [durationMs] plus 6 s of unpaused time have passed,
 * unless the session was replaced or already finished in the meantime.
 */
class PlaybackTimeoutJob(
    val durationMs: Int,
    val player: AudioPlayer,
    val sessionId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // For example, durationMs = 0 gives 6000 ms, or 20 unpaused ticks, and a negative duration
        // counts as 0.
        val limit = durationMs.coerceAtLeast(0) + 6000
        var elapsed = 0L
        while (elapsed < limit) {
            // Time advances in 300 ms steps, so the limit rounds up: durationMs = 100 gives 6100
            // ms, reached after 21 ticks (6300 ms).
            delay(300L)
            // Stops without releasing once a newer session has started or the pending call has
            // already been resumed.
            if (player.sessionId != sessionId || player.continuation == null) {
                return
            }
            // Time spent paused does not count towards the limit.
            if (!player.paused) {
                elapsed += 300L
            }
        }
        if (player.sessionId == sessionId) {
            player.release(true)
        }
    }
}
