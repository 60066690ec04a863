/*
 * Resume frame for SessionWorker.h that keeps only the result and label. On resume it sets the
 * sign bit of label and calls worker.h with itself, so h continues from its saved state.
 */
package app.timeout;

import androidx.glance.session.SessionWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return worker.h(this);
    }

    public SessionWorkerContinuation(SessionWorker p, ContinuationImpl continuation) {
        super(continuation);
        worker = p;
    }

    public final SessionWorker worker;
}
