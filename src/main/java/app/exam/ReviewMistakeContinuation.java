package app.exam;

import api.ApiClient;

/**
 * Frame for MistakeRepository.reviewMistake, re-entered on resume with three nulls followed by
 * this frame.
 */
public final class ReviewMistakeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public ReviewMistakeContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit marks a resume and has no further effect if repeated.
        this.label |= Integer.MIN_VALUE;
        return this.outer.reviewMistake(null, null, null, this);
    }
}
