package app.exam;

import api.ApiClient;

/**
 * Frame for StudyRepository.updateWeakPointStatus, re-entered with two nulls and this frame after
 * a resume.
 */
public final class UpdateWeakPointStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public UpdateWeakPointStatusContinuation(StudyRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR makes label negative, setting this call apart from a first call with label 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.updateWeakPointStatus(null, null, this);
    }
}
