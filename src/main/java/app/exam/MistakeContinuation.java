package app.exam;

import api.ApiClient;

import com.valvito.app.core.model.Mistake;

public final class MistakeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public Mistake mistake;
    public ApiClient mutex;

    public MistakeContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Here the frame is passed last, after the two nulls; mistake is kept in it across the
        // suspension.
        return this.outer.addMistake(null, null, this);
    }
}
