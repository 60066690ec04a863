package app.exam;

import api.ApiClient;

/**
 * Frame for FeedbackViewModel.loadFeedbacks, re-entered on resume with only this frame.
 */
public final class LoadFeedbacksContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final FeedbackViewModel outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public LoadFeedbacksContinuation(FeedbackViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label, leaving its lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadFeedbacks(this);
    }
}
