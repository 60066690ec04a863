package app.exam;

import api.ApiClient;

import com.valvito.app.core.model.MemoryCard;

public final class MemoryCardSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MemoryCardStore outer;

    public int label;
    public Object result;
    public MemoryCard memoryCard;
    public ApiClient mutex;

    public MemoryCardSaveContinuation(MemoryCardStore repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Here the frame is passed last, after the two nulls; memoryCard is kept in it across
        // the suspension.
        return this.outer.saveCard(null, null, this);
    }
}
