/*
 * A no-argument callback with two actions chosen by variant, both acting on a PlaybackSession and
 * a mode holder: variant 0 stops playback and then sets the mode to SyncState.Grade, any other
 * variant sets SyncState.Broadcast and then calls play(0, null).
 */
package app.review.ui2;

public final class GradeModeAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final PlaybackSession controller;
    public final b1.h1_2 mode;

    public GradeModeAction(PlaybackSession playbackSession, b1.h1_2 mutableState, int variant) {
        this.variant = variant;
        this.controller = playbackSession;
        this.mode = mutableState;
    }

    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Here playback stops before the mode changes; the default branch changes the mode
                // before playback starts.
                this.controller.stop();
                SyncState syncState = SyncState.Grade;
                this.mode.setValue(syncState);
                return kotlin.Unit.INSTANCE;
            default:
                b1.h1_2 mutableState = this.mode;
                mutableState.setValue(SyncState.Broadcast);
                this.controller.play(0, null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
