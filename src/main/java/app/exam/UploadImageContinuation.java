package app.exam;

import api.ApiClient;

/**
 * Frame for FeedbackViewModel.uploadImage: resuming stores the value and calls uploadImage(null,
 * this).
 */
public final class UploadImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final FeedbackViewModel outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public UploadImageContinuation(FeedbackViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the rest of label is kept.
        this.label |= Integer.MIN_VALUE;
        return this.outer.uploadImage(null, this);
    }
}
