package app.exam;

import api.ApiClient;

/**
 * Frame for StudyRepository.createWeakPoint; resuming records the value and calls createWeakPoint
 * again with five nulls and this frame last.
 */
public final class CreateWeakPointContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public CreateWeakPointContinuation(StudyRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After this OR, label is negative, telling the resumed call apart from a new frame whose
        // label is 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.createWeakPoint(null, null, null, null, null, this);
    }
}
