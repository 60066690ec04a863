/*
 * Continuation for MemoryCardStore.loadCard. cursor keeps a client across the suspension, and each
 * resume calls loadCard again with this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCursorContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public Object result;
    public int label;
    public final MemoryCardStore service;

    public ServiceCursorContinuation(MemoryCardStore service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 1 becomes -2147483647, so the step bits survive the flag.
        return this.service.loadCard(null, this);
    }
}
