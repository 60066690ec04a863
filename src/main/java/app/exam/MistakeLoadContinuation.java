package app.exam;

import api.ApiClient;

/**
 * Frame for MistakeRepository.loadMistakes, re-entered with itself alone after a resume.
 */
public final class MistakeLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    /**
     * A MistakeRepository slot apart from outer, never set by this class.
     */
    public MistakeRepository repository;
    public ApiClient mutex;

    public MistakeLoadContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadMistakes(this);
    }
}
