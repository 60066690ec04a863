/*
 * Continuation for MistakeRepository.refreshMistakes, which takes only this object. step and
 * cursor keep a repository and a client across suspensions.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepServiceContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public MistakeRepository step;
    public Object result;
    public int label;
    public final MistakeRepository service;

    public StepServiceContinuation(MistakeRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 1 becomes -2147483647, so the step bits are kept under the flag.
        return this.service.refreshMistakes(this);
    }
}
