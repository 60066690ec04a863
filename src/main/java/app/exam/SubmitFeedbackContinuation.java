package app.exam;

import api.ApiClient;
import api.ApiParseException;
import api.MessageApiError;

/**
 * Frame for FeedbackViewModel.submitFeedback: resuming stores the value and re-enters
 * submitFeedback with four nulls and this frame, so its ApiParseException or MessageApiError
 * propagate.
 */
public final class SubmitFeedbackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final FeedbackViewModel outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public SubmitFeedbackContinuation(FeedbackViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiParseException, MessageApiError {
        this.result = obj;
        // The resume flag is set before the call so the re-entered method sees it.
        this.label |= Integer.MIN_VALUE;
        return this.outer.submitFeedback(null, null, null, null, this);
    }
}
