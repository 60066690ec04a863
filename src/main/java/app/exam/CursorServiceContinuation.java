/*
 * Holds the suspended state of MemoryCardStore.saveCard. Resuming stores the incoming value in
 * result, flags label and calls saveCard again with this object as its continuation.
 */
package app.exam;

import api.ApiClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CursorServiceContinuation extends ContinuationImpl {
    public ApiClient cursor;
    public Object result;
    public int label;
    public final MemoryCardStore service;

    public CursorServiceContinuation(MemoryCardStore service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws api.ApiParseException, api.MessageApiError {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.service.saveCard(null, null, null, this);
    }
}
