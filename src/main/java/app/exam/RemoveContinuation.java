/*
 * Continuation for FamilyRepository.removeMember. removed holds a RemoveResult and cursor holds a
 * client across the suspension, and each resume re-enters removeMember with this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveContinuation extends ContinuationImpl {
    public com.valvito.app.core.data.RemoveResult removed;
    public api.ApiClient cursor;
    public Object result;
    public int label;
    public final FamilyRepository repo;

    public RemoveContinuation(FamilyRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws api.ApiParseException, api.MessageApiError {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repo.removeMember(null, this);
    }
}
