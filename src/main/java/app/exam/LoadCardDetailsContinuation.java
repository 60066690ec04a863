package app.exam;

import api.ApiClient;

/**
 * Frame for LearningResourceViewModel.loadCardDetails, re-entered with itself alone; index and
 * mutex are extra slots this class never writes.
 */
public final class LoadCardDetailsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final LearningResourceViewModel outer;

    public int label;
    public Object result;
    public int index;
    public ApiClient mutex;

    public LoadCardDetailsContinuation(LearningResourceViewModel repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After the OR, label is negative, which sets a resume apart from the first call.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadCardDetails(this);
    }
}
