package app.exam;

import api.ApiClient;

/**
 * Frame for MemoryCardStore.searchCards: on resume it records the value and calls searchCards with
 * three nulls and this frame.
 */
public final class SearchCardsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MemoryCardStore outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public SearchCardsContinuation(MemoryCardStore repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label turns negative here, unlike a fresh frame's 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.searchCards(null, null, null, this);
    }
}
