package app.exam;

import api.ApiClient;

import com.valvito.app.core.model.Mistake;

/**
 * Frame for MistakeRepository.updateMistake, re-entered with two nulls and this frame; the mistake
 * and mutex slots are not written by this class.
 */
public final class MistakeUpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public Mistake mistake;
    public ApiClient mutex;

    public MistakeUpdateContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting only the top bit leaves the rest of label as it was.
        this.label |= Integer.MIN_VALUE;
        return this.outer.updateMistake(null, null, this);
    }
}
