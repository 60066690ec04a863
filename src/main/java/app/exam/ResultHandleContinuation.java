/*
 * Continuation for WeakPointRepository.updateWeakPointStatus that saves no fields besides result
 * and label. Each resume re-enters that method with this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultHandleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WeakPointRepository repo;

    public ResultHandleContinuation(WeakPointRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 3 becomes -2147483645, leaving the step bits intact.
        return this.repo.updateWeakPointStatus(null, null, this);
    }
}
