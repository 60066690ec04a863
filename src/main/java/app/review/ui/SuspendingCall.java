package app.review.ui;

/**
 * 挂起调用延续
 */
public final class SuspendingCall extends ea.c_2 {
    public Object result;
    public int label;
    public final ReviewAppWidget scheme;

    public SuspendingCall(ReviewAppWidget scheme, ca.c_2 continuation) {
        super(continuation);
        this.scheme = scheme;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label flags this as a resumed call for renderContent.
        this.label |= Integer.MIN_VALUE;
        ReviewAppWidget.renderContent(this.scheme, null, this);
        return da.a_2.COROUTINE_SUSPENDED;
    }
}
