package app.exam;

import api.ApiClient;

/**
 * Frame for MistakeRepository.syncMistakes, re-entered on resume with only this frame.
 */
public final class SyncMistakesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public SyncMistakesContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume; the low bits of label are unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.outer.syncMistakes(this);
    }
}
