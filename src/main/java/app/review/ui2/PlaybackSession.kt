package app.review.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.login.ApplicationAccess
import app.study.stripHtml
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plays a word list in [scope]: each word is spoken from cached audio when
 * available, with TTS as the fallback, and the session auto-advances with a
 * pause between words. A generation counter makes stale playback stop.
 */
class PlaybackSession(
    val sessionId: String?,
    private val scope: CoroutineScope,
) {
    val state: MutableState<PlaybackState> = mutableStateOf(PlaybackState.Idle)
    val progress: MutableIntState = mutableIntStateOf(0)
    val busy: MutableState<Boolean> = mutableStateOf(false)
    val pauseTimer: MutableIntState = mutableIntStateOf(6) // seconds between words
    /* app.forms.ServiceFactory stays out of the build (its other kinds need minified library internals); its kind 22 is a
       no-op Function0 that gives Unit (DragHandler's drag start), not a click counter.
    val analytics: ServiceFactory = ServiceFactory(22)
    */
    private val player = AudioPlayer(scope)
    private val speaker by lazy { TtsSpeaker(ApplicationAccess.getApplication()) }

    private var words: List<String> = emptyList()
    private var job: Job? = null
    private var generation: Int = 0
    var active: Boolean = false
    var autoPronounce: Boolean = true
    var flagged: Boolean = false
    private val audioCache = LinkedHashMap<String, Deferred<String?>>()
    private var currentWord: String? = null

    fun getState(): PlaybackState = state.value

    fun setBusy(value: Boolean) {
        busy.value = value
    }

    /**
     * getOrPut keeps one Deferred per key, so repeated requests share a single fetch.
     */
    private fun loadAudio(key: String): Deferred<String?> = audioCache.getOrPut(key) {
        scope.async { fetchAudio(key, this@PlaybackSession) }
    }

    /** Speaks [word] with HTML stripped and trimmed, preferring cached audio over TTS. */
    private suspend fun speakWord(gen: Int, word: String) {
        val text = word.stripHtml().trim()
        if (generation != gen || text.isEmpty()) return
        if (autoPronounce) {
            val audioPath = loadAudio(text).await()
            // One missing clip turns off cached audio for the rest of the list; only a new list in
            // start turns it back on.
            if (audioPath == null) autoPronounce = false
            if (generation != gen) return
            if (audioPath != null) {
                // Waits until active clears before output starts.
                while (active && generation == gen) delay(80)
                if (generation != gen) return
                setBusy(true)
                val played = player.prepareAndPlay(audioPath, null)
                setBusy(false)
                if (generation != gen) return
                // Successful playback ends here; a failed clip also disables cached audio and
                // falls through to TTS.
                if (!played) autoPronounce = false else return
            }
        }
        while (active && generation == gen) delay(80)
        if (generation != gen) return
        setBusy(true)
        speaker.speak(text, sessionId.orEmpty(), 0.42f, null)
        // Skipped when superseded, since stop has already cleared busy.
        if (generation == gen) setBusy(false)
    }

    private suspend fun delay(ms: Long, gen: Int) {
        val step = 100L
        var elapsed = 0L
        while (elapsed < ms && generation == gen) {
            delay(step)
            // Time advances only while active is false, so a pause holds while active is set; a
            // 6-second pause counts 60 steps of 100 ms.
            if (!active) elapsed += step
        }
    }

    private suspend fun runPlayback(startIndex: Int, gen: Int) {
        var index = startIndex
        while (index < words.size) {
            if (generation != gen) break
            progress.intValue = index
            val next = words.getOrNull(index + 1)
            // Prefetches the next word's audio so it is ready when that word comes up.
            if (autoPronounce && next != null) {
                val text = next.stripHtml().trim()
                if (text.isNotEmpty()) loadAudio(text)
            }
            // Each word is spoken twice, 800 ms apart.
            repeat(2) { time ->
                if (generation != gen) return
                speakWord(gen, words[index])
                if (generation != gen) return
                if (time < 1) delay(800L, gen)
                if (generation != gen) return
            }
            // No pause after the last word; with pauseTimer at 6 this waits 6000 ms.
            if (index < words.size - 1) delay(pauseTimer.intValue * 1000L, gen)
            index++
        }
        // A superseded run must not mark the session Done.
        if (generation == gen) {
            setBusy(false)
            state.value = PlaybackState.Done
            /* analytics.trackClicked(): ServiceFactory has no trackClicked, nor has any class of the tree (kind 22 above counts
               nothing), so the call has nothing to run.
            analytics.trackClicked()
            */
        }
    }

    /**
     * Start (or resume) the session: cancels any in-flight playback,
     * bumps the generation, and plays from [index]. When [nextWords] is
     * non-null it replaces the list and resets the audio cache.
     */
    fun start(index: Int, nextWords: ArrayList<String>?) {
        if (nextWords != null) {
            words = nextWords
            autoPronounce = true
            audioCache.clear()
        }
        if (words.isEmpty()) return
        // Every older coroutine holds a smaller gen and returns at its next generation check, so
        // only this run keeps playing.
        val gen = ++generation
        active = false
        state.value = PlaybackState.Playing
        job?.cancel()
        player.cancelSession()
        speaker.stop()
        // Safe range because the list is non-empty here; an index of 99 in a 5-word list becomes
        // 4.
        val start = index.coerceIn(0, words.size - 1)
        val first = words[start]
        if (autoPronounce) first?.let { word ->
            word.stripHtml().trim().takeIf { it.isNotEmpty() }?.let { loadAudio(it) }
        }
        job = scope.launch { runPlayback(start, gen) }
    }

    /** Stop the session: bump generation, cancel the job + audio output, idle. */
    fun stop() {
        ++generation
        active = false
        job?.cancel()
        job = null
        player.cancelSession()
        speaker.stop()
        setBusy(false)
        state.value = PlaybackState.Idle
    }

}
