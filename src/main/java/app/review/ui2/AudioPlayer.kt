/*
 * Plays one audio URL at a time through MediaPlayer and lets a coroutine wait for the outcome.
 * prepareAndPlay starts a session, stores its continuation and gives the session id to the player
 * listeners and to a PlaybackTimeoutJob. release stops the player and resumes the waiting caller
 * with its success flag. Raising sessionId makes an older session's PlaybackTimeoutJob stop at its
 * next check.
 */
package app.review.ui2

import android.media.AudioAttributes
import android.media.MediaPlayer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AudioPlayer(@JvmField val scope: CoroutineScope) {

    var mediaPlayer: MediaPlayer? = null

    var continuation: CancellableContinuation<Boolean>? = null

    @JvmField var job: Job? = null

    @JvmField var sessionId: Int = 0

    @JvmField var paused: Boolean = false

    /**
     * Raises the id before releasing, so a PlaybackTimeoutJob tied to the old id no longer matches
     * it.
     */
    fun cancelSession() {
        sessionId++
        release(true)
    }

    /**
     * Plays [url] and suspends until the session is released; the result is the value passed to [release].
     */
    suspend fun prepareAndPlay(url: String, playbackStateSetter: (() -> Unit)?): Boolean {
        cancelSession()
        // Together with cancelSession, the id moves by two per call: from 4, cancelSession makes 5
        // and this session gets 6.
        val session = sessionId + 1
        sessionId = session
        paused = false
        return suspendCancellableCoroutine { cont ->
            continuation = cont
            val player = MediaPlayer()
            try {
                player.setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(1).build())
                player.setDataSource(url)
            } catch (e: Exception) {
                player.release()
                // mediaPlayer is already null after cancelSession, so this only resumes the caller
                // with false.
                release(false)
                return@suspendCancellableCoroutine
            }
            mediaPlayer = player
            player.setOnPreparedListener(PlaybackPreparedListener(this, session, playbackStateSetter))
            player.setOnCompletionListener(PlaybackCompletionListener(this, session))
            player.setOnErrorListener(PlayerErrorListener(this, session))
            job?.cancel()
            // With a duration of 0, the job ends the session with success after 6000 ms of
            // unpaused time, polled every 300 ms, unless release comes first.
            job = scope.launch(block = PlaybackTimeoutJob(0, this, session))
            runCatching { player.prepareAsync() }.onFailure { release(false) }
            cont.invokeOnCancellation { cancelSession() }
        }
    }

    fun release(success: Boolean) {
        job?.cancel()
        job = null
        val player = mediaPlayer
        if (player != null) {
            runCatching { player.stop() }
            player.release()
        }
        mediaPlayer = null
        paused = false
        // Clearing continuation before resume means only the first release after prepareAndPlay
        // resumes the caller; later calls stop here.
        val cont = continuation ?: return
        continuation = null
        cont.resume(success)
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
        val player = mediaPlayer
        runCatching {
            if (player != null) {
                if (!paused) {
                    player.start()
                } else if (player.isPlaying) {
                    player.pause()
                }
            }
        }
    }

    private companion object
}
