/*
 * Holds the suspended state of WeakPointRepository.saveWeakPoint. Only result and label are kept,
 * and resuming hands this object back to saveWeakPoint.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultLabelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WeakPointRepository service;

    public ResultLabelContinuation(WeakPointRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 1 becomes -2147483647 once the sign bit is set.
        return this.service.saveWeakPoint(null, null, this);
    }
}
