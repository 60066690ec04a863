/*
 * Reacts to a MediaPlayer finishing preparation for one AudioPlayer session. If the captured token
 * still matches sessionId, it replaces the player's job with a PlaybackTimeoutJob built from the
 * media duration, then starts playback unless the player is paused. A successful start calls
 * onStarted when it is non-null; a start that throws is caught and leads to release(false).
 */
package app.review.ui2;

import android.media.MediaPlayer;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer player;
    public final int token;
    public final kotlin.jvm.functions.Function0 onStarted;

    public PlaybackPreparedListener(AudioPlayer audioPlayer, int id, kotlin.jvm.functions.Function0 function0) {
        this.player = audioPlayer;
        this.token = id;
        this.onStarted = function0;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioPlayer audioPlayer = this.player;
        int currentSession = audioPlayer.sessionId;
        int token = this.token;
        // Ignore callbacks from a player that has since been replaced
        if (currentSession == token) {
            int duration = mediaPlayer.getDuration();
            // Cancelling the earlier job first leaves only the new job referenced from
            // audioPlayer.job.
            kotlinx.coroutines.Job continuation = audioPlayer.job;
            if (continuation != null) {
                continuation.cancel(null);
            }
            audioPlayer.job = kotlinx.coroutines.BuildersKt.launch(audioPlayer.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (Object) new PlaybackTimeoutJob(duration, audioPlayer, token));
            // The job is launched before this check, so a paused player still gets a
            // PlaybackTimeoutJob while the media stays unstarted.
            if (audioPlayer.paused) {
                return;
            }
            Object result;
            try {
                mediaPlayer.start();
                result = kotlin.Unit.INSTANCE;
            } catch (Throwable th) {
                // Any throwable from start is captured as a kotlin Result failure instead of
                // propagating out of the callback.
                result = kotlin.ResultKt.createFailure(th);
            }
            if (!(result instanceof kotlin.Result.Failure)) {
                kotlin.Unit unit = (kotlin.Unit) result;
                kotlin.jvm.functions.Function0 function0 = this.onStarted;
                if (function0 != null) {
                    function0.invoke();
                }
            }
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (error != null) {
                // Release passes false here, whereas the completion listener passes true.
                audioPlayer.release(false);
            }
        }
    }
}
