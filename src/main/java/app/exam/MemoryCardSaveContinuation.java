package app.exam;

import api.ApiClient;

import com.valvito.app.core.model.MemoryCard;

public final class MemoryCardSaveContinuation extends ea.c_2 {

    public final MemoryCardStore outer;

    public int label;
    public Object result;
    public MemoryCard memoryCard;
    public ApiClient mutex;

    public MemoryCardSaveContinuation(MemoryCardStore repository, ea.c_2 continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Here the frame is passed first, before the two nulls; memoryCard is kept in it across
        // the suspension.
        return this.outer.saveCard(this, null, null);
    }
}
