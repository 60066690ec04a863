package app.exam;

import api.ApiClient;

/**
 * Frame for MemoryCardStore.fetchCards, re-entered on resume with two nulls and this frame.
 */
public final class FetchCardsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MemoryCardStore outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public FetchCardsContinuation(MemoryCardStore repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is the resume flag; the bits below it are kept as they were.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchCards(null, null, this);
    }
}
