/*
 * Holds the suspended state of FamilyRepository.fetchInvitePreview. When resumed, it records the
 * incoming value and hands itself back to that method, so the call carries on from the step saved
 * in label.
 */
package app.exam;

import api.ApiClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CursorReadContinuation extends ContinuationImpl {
    public ApiClient cursor;
    public Object result;
    public int label;
    public final FamilyRepository repo;

    public CursorReadContinuation(FamilyRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: a saved label of 1 becomes -2147483647 after the OR, and the low bits still
        // give step 1.
        return this.repo.fetchInvitePreview(null, this);
    }
}
