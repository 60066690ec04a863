package app.exam;

import api.ApiClient;
import api.ApiParseException;
import api.MessageApiError;

/**
 * Frame for StudyRepository.searchResources, re-entered with two nulls, 0 and this frame; that
 * call's ApiParseException or MessageApiError pass out of invokeSuspend unchanged.
 */
public final class SearchResourcesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public SearchResourcesContinuation(StudyRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiParseException, MessageApiError {
        this.result = obj;
        // Sets only the sign bit, keeping the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.outer.searchResources(null, null, 0, this);
    }
}
