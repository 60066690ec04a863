package app.exam;

import api.ApiClient;

import com.valvito.app.core.model.MemoryCard;

public final class MemoryCardContinuation extends ea.c_2 {

    public final MemoryCardStore outer;

    public int label;
    public Object result;
    public MemoryCard memoryCard;
    public ApiClient mutex;

    public MemoryCardContinuation(MemoryCardStore repository, ea.c_2 continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes loadCard; memoryCard and the step are kept in this frame, so the null argument
        // carries no state.
        return this.outer.loadCard(null, this);
    }
}
