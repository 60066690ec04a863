/*
 * Continuation for FamilyRepository.refreshFamily, which takes no argument besides this object.
 * next holds a second FamilyRepository reference next to the client in cursor.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NextPageContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public FamilyRepository next;
    public Object result;
    public int label;
    public final FamilyRepository repo;

    public NextPageContinuation(FamilyRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 2 becomes -2147483646 after the OR; only the sign bit changes.
        return this.repo.refreshFamily(this);
    }
}
