package app.exam;

import api.ApiClient;

/**
 * Frame for MistakeRepository.queryMistakes: on resume it saves the value and calls
 * queryMistakes(null, this).
 */
public final class MistakeQueryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public MistakeQueryContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit separates this resumed call from a first call, where label is 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.queryMistakes(null, this);
    }
}
