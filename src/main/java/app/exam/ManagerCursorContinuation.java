/*
 * Carries MistakeRepository.updateMistake across a suspension. result receives the resumed value,
 * and invokeSuspend re-enters updateMistake with this continuation.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManagerCursorContinuation extends ContinuationImpl {
    /**
     * cursor keeps an api.ApiClient on the continuation object, so the reference is still held
     * after the suspension.
     */
    public api.ApiClient cursor;
    public Object result;
    public int label;
    public final MistakeRepository service;

    public ManagerCursorContinuation(MistakeRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.service.updateMistake(null, null, this);
    }
}
