/*
 * Handles the end of MediaPlayer playback for one session: it releases the AudioPlayer with true
 * only when the player's sessionId still equals the token captured at creation, so completions
 * from earlier sessions are ignored.
 */
package app.review.ui2;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;
    public final int token;

    public PlaybackCompletionListener(AudioPlayer audioPlayer, int id) {
        this.player = audioPlayer;
        this.token = id;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer.sessionId == this.token) {
            audioPlayer.release(true);
        }
    }
}
