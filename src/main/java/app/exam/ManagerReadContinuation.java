/*
 * Continuation for MistakeRepository.loadMistakes. Resuming records the value, sets the top bit of
 * label and re-invokes loadMistakes with this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManagerReadContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public Object result;
    public int label;
    public final MistakeRepository service;

    public ManagerReadContinuation(MistakeRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws api.ApiParseException, api.MessageApiError {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.service.loadMistakes(null, null, this);
    }
}
