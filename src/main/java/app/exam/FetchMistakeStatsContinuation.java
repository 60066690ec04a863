package app.exam;

import api.ApiClient;
import api.ApiParseException;
import api.MessageApiError;

/**
 * Frame for MistakeRepository.fetchMistakeStats; resuming stores the value and re-enters with two
 * nulls and this frame, and the declared ApiParseException and MessageApiError come from that
 * call.
 */
public final class FetchMistakeStatsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public FetchMistakeStatsContinuation(MistakeRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiParseException, MessageApiError {
        this.result = obj;
        // The sign bit flags the resume; repeating the OR on a later resume changes nothing.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchMistakeStats(null, null, this);
    }
}
