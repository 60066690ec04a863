/*
 * Holds the suspended state of PlaybackSession.speakWord between resumptions. invokeSuspend stores
 * the resumed value in result, sets the sign bit of label and calls speakWord again with this
 * continuation, passing 0 and null for the other arguments.
 */
package app.review.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of {@link PlaybackSession#speakWord}.
 */
public final class FetchContinuation extends ContinuationImpl {
    public final PlaybackSession owner;
    public String key;
    public Object result;
    public int label;
    public String name;
    public int state;

    public FetchContinuation(PlaybackSession playbackSession, ContinuationImpl continuation) {
        super(continuation);
        this.owner = playbackSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.speakWord(0, this, null);
    }
}
