package app.exam;

import api.ApiClient;

/**
 * Frame for MistakeRepository.loadMistakeDetail, re-entered with null and this frame; besides
 * label and result it has childId, mistakeId and mutex slots that this class never sets.
 */
public final class LoadMistakeDetailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public String childId;
    public String mistakeId;
    public ApiClient mutex;

    public LoadMistakeDetailContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resume by the sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadMistakeDetail(null, this);
    }
}
