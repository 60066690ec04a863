/*
 * Error listener tied to one AudioPlayer session token. A matching error calls release(false).
 * Returning true marks the error as handled for MediaPlayer, so the completion listener is not
 * invoked.
 */
package app.review.ui2;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer owner;
    public final int token;

    public PlayerErrorListener(AudioPlayer owner, int token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        AudioPlayer audioPlayer = this.owner;
        // Errors from a player that has since been replaced are ignored.
        if (audioPlayer.sessionId == this.token) {
            audioPlayer.release(false);
        }
        return true;
    }
}
