/*
 * Continuation for FamilyRepository.updateMemberRelation, keeping a client in cursor. Resuming
 * calls that method again with two null arguments and this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoReadContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public Object result;
    public int label;
    public final FamilyRepository repo;

    public RepoReadContinuation(FamilyRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result is replaced on each resume, so only the most recent value is held.
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repo.updateMemberRelation(null, null, this);
    }
}
