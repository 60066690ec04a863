/*
 * Plays text-to-speech for a request by fetching an audio URL and playing it, falling back to a
 * speech engine, with the shared status and pending states reset on success.
 */
package app.review.ui2

import androidx.compose.runtime.mutableStateOf
import app.exam.StudyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object SyncController {
    /**
     * Callers are expected to bump generation before starting runSync with the new value.
     */
    var generation = 0
    var activeJob: Job? = null
    val statusState = mutableStateOf<SearchStatus>(SearchStatus.Idle)
    val pendingState = mutableStateOf<String?>(null)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val cacheStore: AudioPlayer = AudioPlayer(appScope)
    /**
     * Created only on first fallback.
     */
    val syncEngine = lazy { SpeechPlayer() }

    // Every step checks the id against generation so that a newer request silences older ones.
    suspend fun runSync(req: String, text: String, voice: Float, id: Int) {
        val status = statusState
        val pending = pendingState
        // Any exception from the fetch becomes a null URL and leads to the speech fallback.
        val url = runCatching { StudyRepository.fetchTtsAudioUrl(req, text, null) }.getOrNull()
        if (id != generation) return
        if (url != null) {
            val played = cacheStore.prepareAndPlay(url, PlaybackStateSetter(id, 0))
            if (id != generation) return
            if (played) {
                status.value = SearchStatus.Idle
                pending.value = null
                return
            }
        }
        if (id != generation) return
        syncEngine.value.speak(req, text, voice, PlaybackStateSetter(id, 1))
        if (id != generation) return
        status.value = SearchStatus.Idle
        pending.value = null
    }
}
