/*
 * Plays a voice sample. The voice's preview URL is used when it is non-blank and plays
 * successfully. Otherwise a TTS URL is fetched for a fixed English or Chinese sentence.
 */
package app.review.ui2

import app.exam.StudyRepository
import com.valvito.app.core.data.TtsVoice
import java.util.Locale

suspend fun speakText(speaker: AudioPlayer, voice: TtsVoice, text: String) {
    // Stops any earlier playback first.
    speaker.cancelSession()
    val preview = voice.previewUrl?.takeUnless { it.isBlank() }
    if (preview != null) {
        val success = speaker.prepareAndPlay(preview, null)
        if (success) {
            return
        }
    }
    
    val lowerText = text.lowercase(Locale.ROOT)
    // Any text starting with "en" in any case, for example "EN-us", selects the English sentence.
    val isEnglish = lowerText.startsWith("en")
    
    val defaultPrompt = if (isEnglish) {
        "Practice makes perfect."
    } else {
        "温故而知新，可以为师矣。"
    }

    // A failed fetch is dropped, so nothing plays and no error is shown.
    val prompt = runCatching {
        StudyRepository.fetchTtsAudioUrl(defaultPrompt, text, voice.id)
    }
    
    prompt.onSuccess {
        speaker.prepareAndPlay(it, null)
    }
}
