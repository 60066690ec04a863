/*
 * Reports TextToSpeech initialisation to its TtsSpeaker by completing owner.getScope() with true
 * for status 0 (TextToSpeech.SUCCESS) and false for any other status, such as TextToSpeech.ERROR.
 */
package app.review.ui2;

import android.speech.tts.TextToSpeech;

/**
 * {@code TextToSpeech} 初始化回调：把是否初始化成功（status == 0）写入所属朗读器。
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsSpeaker owner;

    public TtsInitListener(TtsSpeaker owner) {
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        this.owner.getScope().complete(status == 0);
    }
}
