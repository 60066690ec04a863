package app.exam;

import api.ApiClient;

/**
 * Frame for MistakeRepository.removeMistake: resuming saves the delivered value and re-enters
 * removeMistake(null, this).
 */
public final class RemoveMistakeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public RemoveMistakeContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume while the low bits of label stay put.
        this.label |= Integer.MIN_VALUE;
        return this.outer.removeMistake(null, this);
    }
}
