package app.review.ui2

import android.speech.tts.UtteranceProgressListener

/** The engine's progress for TtsSpeaker: a finished or failed utterance ends the speaker's wait for it. */
class TtsProgressListener(private val owner: TtsSpeaker) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) = owner.onUtteranceDone(utteranceId)

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) = owner.onUtteranceDone(utteranceId)
}
