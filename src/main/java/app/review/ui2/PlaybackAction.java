/*
 * One callback type for five playback controls on a PlaybackSession, chosen by kind. Kind 0 steps
 * back one index, 1 resumes from a pause, 2 pauses, 3 restarts at the current index, and any other
 * kind steps forward one index. Pause and resume are linked through session.resumeAutoPlay, which
 * the pause branch fills and the resume branch reads back. The pause and resume branches change
 * state only from the expected status, so repeated taps do nothing.
 */
package app.review.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackAction implements Function0 {
    public final int kind;
    public final PlaybackSession player;

    public PlaybackAction(PlaybackSession player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PlaybackSession session = this.player;
                // Stepping back needs progress above 0. At 0 nothing happens, and at 3 start(2) is
                // called.
                if (session.getProgress().getIntValue() > 0) {
                    session.start(session.getProgress().getIntValue() - 1, null);
                }
                break;
            }
            case 1: {
                PlaybackSession session = this.player;
                // Resume runs only from Paused. Any other status leaves the session untouched.
                if (session.getStatus() == PlaybackStatus.Paused) {
                    session.setActive(false);
                    session.ticker.setPaused(false);
                    // Restores the value saved by the pause branch, rather than always turning
                    // auto-play on.
                    session.setAutoPlay(session.resumeAutoPlay);
                    PlaybackStatus status = PlaybackStatus.Playing;
                    // The status is set last, after the ticker and auto-play have been restored.
                    session.status.setValue(status);
                }
                break;
            }
            case 2: {
                PlaybackSession session = this.player;
                // Pause runs only from Playing. A second pause call finds Paused and does nothing.
                if (session.getStatus() == PlaybackStatus.Playing) {
                    session.setActive(true);
                    session.ticker.setPaused(true);
                    ((SpeechEngine) session.speechEngine.getValue()).stop();
                    // Remembers the auto-play setting so resuming can restore it.
                    session.resumeAutoPlay = (Boolean) session.autoPlay.getValue();
                    // Auto-play is switched off only after its value is saved, so the saved value
                    // is the one in effect before pausing.
                    session.setAutoPlay(false);
                    PlaybackStatus status = PlaybackStatus.Paused;
                    session.status.setValue(status);
                }
                break;
            }
            case 3: {
                PlaybackSession session = this.player;
                // Passes the current index unchanged, so the same word plays again from its start.
                session.start(session.getProgress().getIntValue(), null);
                break;
            }
            default: {
                PlaybackSession session = this.player;
                // Forward stops at the last index. With 5 words, progress 3 moves to 4, but
                // progress 4 stays where it is.
                if (session.getProgress().getIntValue() < session.words.size() - 1) {
                    session.start(session.getProgress().getIntValue() + 1, null);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
