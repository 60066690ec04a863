package app.exam;

import api.ApiClient;

public final class LoadFeedbacksContinuation extends ea.c_2 {

    public final FeedbackViewModel outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public LoadFeedbacksContinuation(FeedbackViewModel viewModel, ea.c_2 continuation) {
        super(continuation);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so loadFeedbacks reuses this frame and its stored step.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadFeedbacks(this);
    }
}
