package app.exam;

import api.ApiClient;

import com.valvito.app.core.model.MemoryCard;

/**
 * Frame for MemoryCardStore.loadCard, re-entered with null and this frame; it carries a memoryCard
 * slot and a mutex slot, neither set by this class.
 */
public final class MemoryCardContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MemoryCardStore outer;

    public int label;
    public Object result;
    public MemoryCard memoryCard;
    public ApiClient mutex;

    public MemoryCardContinuation(MemoryCardStore repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label becomes negative here, which a new frame (label 0) never is.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadCard(null, this);
    }
}
