package app.exam;

import api.ApiClient;

/**
 * Frame for ExamSession.loadSession: on resume it keeps the value in result and re-enters
 * loadSession with this frame.
 */
public final class LoadSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ExamSession outer;

    public Object result;
    public int label;
    /**
     * An ExamSession slot distinct from outer; this class never assigns it.
     */
    public ExamSession session;
    public ApiClient mutex;

    public LoadSessionContinuation(ExamSession session, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadSession(this);
    }
}
