package app.exam;

import api.ApiClient;

import java.util.Set;

/**
 * Frame for ExamSession.flushPending, re-entered with itself alone; alongside label and result it
 * carries answerIds (a Set), lastError and mutex, which this class does not assign.
 */
public final class FlushPendingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ExamSession outer;

    public int label;
    public Object result;
    public Set answerIds;
    public Exception lastError;
    public ApiClient mutex;

    public FlushPendingContinuation(ExamSession session, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; the low bits of label are preserved.
        this.label |= Integer.MIN_VALUE;
        return this.outer.flushPending(this);
    }
}
