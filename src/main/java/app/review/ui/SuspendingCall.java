/*
 * A continuation that records the value it resumes with and re-enters
 * ReviewAppWidget.renderContent for the same widget, passing null and itself.
 */
package app.review.ui;

/**
 * 挂起调用延续
 */
public final class SuspendingCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ReviewAppWidget scheme;

    public SuspendingCall(ReviewAppWidget scheme, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.scheme = scheme;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the lower bits intact: label 1 becomes Integer.MIN_VALUE |
        // 1.
        this.label |= Integer.MIN_VALUE;
        return ReviewAppWidget.renderContent(this.scheme, null, this);
    }
}
