package app.exam;

import api.ApiClient;

/**
 * Resumable frame for FeedbackReplyChecker.refreshReplies, which is re-entered with null, false
 * and this frame; feedbackKey and mutex are slots this class never writes.
 */
public final class CheckRepliesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final FeedbackReplyChecker outer;

    public int label;
    public Object result;
    public String feedbackKey;
    public ApiClient mutex;

    public CheckRepliesContinuation(FeedbackReplyChecker repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the re-entry as a resume; a new frame's label is 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.refreshReplies(null, false, this);
    }
}
