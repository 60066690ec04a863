/*
 * Continuation for FamilyRepository.deleteInvitation that holds only result and label. Resuming
 * re-invokes deleteInvitation with one null argument and this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultRepoFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FamilyRepository repo;

    public ResultRepoFetchContinuation(FamilyRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 2 becomes -2147483646 after the OR above.
        return this.repo.deleteInvitation(null, this);
    }
}
