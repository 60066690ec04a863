/*
 * Ends or restarts a session depending on the SyncState held in status. Broadcast and Grade go to
 * DictationScreenKt.resetSession with controller, flag, other and status in that order. Every
 * other value, including null, stops the PlaybackSession and then calls onDone.
 */
package app.review.ui2;

import app.feed.h1_2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// In the Broadcast or Grade state the session is reset; otherwise playback stops and onDone runs.
public final class ExamStateAction implements Function0 {
    public final int mode;
    public final h1_2 status;
    public final PlaybackSession controller;
    public final h1_2 flag;
    public final h1_2 other;
    public final Function0 onDone;

    /**
     * The first h1_2 argument becomes status, while the fourth, named status here, becomes other.
     * Keep this mapping in mind when changing the order resetSession receives them.
     */
    public ExamStateAction(h1_2 mutableState, PlaybackSession playbackSession, h1_2 mutableState2, h1_2 status, Function0 onDone, int mode) {
        this.mode = mode;
        this.status = mutableState;
        this.controller = playbackSession;
        this.flag = mutableState2;
        this.other = status;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                SyncState value = (SyncState) this.status.getValue();
                SyncState syncState = SyncState.Broadcast;
                // status is read twice rather than once. A null value matches neither state and
                // takes the else branch.
                if (value == syncState || (SyncState) this.status.getValue() == SyncState.Grade) {
                    DictationScreenKt.resetSession(this.controller, this.flag, this.other, this.status);
                } else {
                    // stop is called before onDone, so anything onDone triggers runs after stop
                    // has returned.
                    this.controller.stop();
                    this.onDone.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                SyncState value = (SyncState) this.status.getValue();
                SyncState syncState = SyncState.Broadcast;
                if (value == syncState || (SyncState) this.status.getValue() == SyncState.Grade) {
                    DictationScreenKt.resetSession(this.controller, this.flag, this.other, this.status);
                } else {
                    this.controller.stop();
                    this.onDone.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
