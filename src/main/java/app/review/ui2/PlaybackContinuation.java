/*
 * Keeps the suspension state for PlaybackKt.play; invokeSuspend stores the resumed result, sets
 * the top bit of stateFlags, and calls play again with null, null, 0 and 0 and this object as the
 * continuation.
 */
package app.review.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackContinuation extends ContinuationImpl {
    public String title;
    public String subtitle;
    public float volume;
    public int index;
    public Object resultValue;
    public int stateFlags;

    public PlaybackContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        stateFlags |= 0x80000000;
        b1.r1_2 flow = PlaybackKt.playbackState;
        return PlaybackKt.play(null, null, 0.0f, 0, this);
    }
}
