package app.exam;

import api.ApiClient;

public final class LoadSessionContinuation extends ea.c_2 {

    public final ExamSession outer;

    public Object result;
    public int label;
    public ExamSession session;
    public ApiClient mutex;

    public LoadSessionContinuation(ExamSession session, ea.c_2 continuation) {
        super(continuation);
        this.outer = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks re-entry; session and the step are kept in this frame across the
        // suspension.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadSession(this);
    }
}
