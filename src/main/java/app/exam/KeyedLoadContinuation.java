/*
 * Resumption object for WeakPointRepository.loadWeakPoint. key keeps a String across the
 * suspension, and each resume calls loadWeakPoint anew with this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedLoadContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final WeakPointRepository repo;

    public KeyedLoadContinuation(WeakPointRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // With label 0, the OR gives -2147483648, and the low 31 bits are left as they were.
        return this.repo.loadWeakPoint(null, this);
    }
}
