/*
 * Wraps Android TextToSpeech so a coroutine can wait for an utterance to finish. The engine is
 * built on construction with init and progress listeners that both receive this object. Each speak
 * call waits on scope, flushes the queue, tags its text with a fresh id, and suspends. It resumes
 * when onUtteranceDone sees that id or null, when the engine rejects the text, or on stop or
 * cancellation.
 */
package app.review.ui2

import android.speech.tts.TextToSpeech
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import kotlin.coroutines.resume

class TtsSpeaker(
    application: com.valvito.app.app.ValviToApplication,
) {
    /**
     * speak awaits this every time and returns without speaking when it is false.
     */
    val scope = CompletableDeferred<Boolean>()
    internal var tts: TextToSpeech? = null

    private var utteranceCounter = 0
    /**
     * The waiting speak call. It is cleared, along with the current id and onDone, before it
     * resumes.
     */
    private var pendingContinuation: CancellableContinuation<Unit>? = null
    private var currentUtteranceId: String? = null
    internal var onDone: (() -> Unit)? = null














    init {
        tts = TextToSpeech(application.applicationContext, TtsInitListener(this)
        ).also { engine ->
            engine.setOnUtteranceProgressListener(
                TtsProgressListener(this)
            )
        }
    }



    /**
     * Ids of older utterances are ignored. The fields are reset before resume, so a speak started
     * right after resuming keeps its own state.
     */
    internal fun onUtteranceDone(utteranceId: String?) {
        if (utteranceId == null || utteranceId == currentUtteranceId) {
            pendingContinuation?.let { continuation ->
                pendingContinuation = null
                currentUtteranceId = null
                onDone = null
                continuation.resume(Unit)
            }
        }
    }


    // 播放一段朗读
    suspend fun speak(text: String, lang: String, rate: Float, state: (() -> Unit)?) {
        val content = text.trim()
        if (content.isEmpty()) return
        if (!scope.await()) return
        val engine = tts ?: return
        // Ids run ctgj-1, ctgj-2 and so on.
        val utteranceId =
            "ctgj-" + (++utteranceCounter)
        val requestedLocale = Locale.forLanguageTag(lang)
        val lang = engine.isLanguageAvailable(requestedLocale)
        // A negative code means missing data or no support, so the text falls back to simplified
        // Chinese.
        engine.language = if (lang >= 0) {
            requestedLocale
        } else {
            Locale.SIMPLIFIED_CHINESE
        }
        // Rate 0.5 maps to normal speed: 0.75 gives 1.5, and 0.2 gives 0.4, which is raised to
        // 0.5.
        engine.setSpeechRate(
            (rate / 0.5f).coerceIn(
                0.5f,
                2.0f
            )
        )
        // Frees an earlier waiting caller, since QUEUE_FLUSH drops its utterance.
        onUtteranceDone(currentUtteranceId)
        onDone = state
        suspendCancellableCoroutine<Unit> { continuation ->
            pendingContinuation = continuation
            currentUtteranceId = utteranceId
            continuation.invokeOnCancellation { stop() }
            val result = engine.speak(
                content, TextToSpeech.QUEUE_FLUSH, null,
                utteranceId
            )
            // A rejected request resumes at once, so the caller does not wait forever.
            if (result != TextToSpeech.SUCCESS) {
                onUtteranceDone(utteranceId)
            }
        }
    }



    // 停止朗读
    fun stop() {
        // runCatching keeps a failing engine stop from skipping the release.
        runCatching { tts?.stop() }
        onUtteranceDone(currentUtteranceId)
    }

    private companion object
}
