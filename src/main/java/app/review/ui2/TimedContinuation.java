/*
 * Holds the suspended state of PlaybackSession.delay, including two long time values and an index.
 * invokeSuspend saves the resumed value, sets the sign bit of label and calls delay again with 0L,
 * 0 and this continuation.
 */
package app.review.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of {@link PlaybackSession#delay}.
 */
public final class TimedContinuation extends ContinuationImpl {
    public final PlaybackSession owner;
    public long endMillis;
    public Object result;
    public int index;
    public int label;
    public long startMillis;

    public TimedContinuation(PlaybackSession playbackSession, ContinuationImpl continuation) {
        super(continuation);
        this.owner = playbackSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.delay(0L, 0, this);
    }
}
