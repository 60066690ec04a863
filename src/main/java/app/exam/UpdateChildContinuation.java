package app.exam;

import api.ApiClient;
import api.ApiParseException;
import api.MessageApiError;

/**
 * Frame for ChildRepository.updateChild: on resume it records the value and re-enters updateChild
 * with four nulls and this frame; ApiParseException and MessageApiError from that call escape
 * unchanged.
 */
public final class UpdateChildContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ChildRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public UpdateChildContinuation(ChildRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiParseException, MessageApiError {
        this.result = obj;
        // A negative label marks a resume.
        this.label |= Integer.MIN_VALUE;
        return this.outer.updateChild(null, null, null, null, this);
    }
}
