/*
 * Keeps the state of FamilyRepository.renameFamily over a suspension. invokeSuspend stores the
 * resumed value, sets the sign bit of label and calls renameFamily with this continuation.
 */
package app.exam;

import api.ApiClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoCursorContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public Object result;
    public int label;
    public final FamilyRepository repo;

    public RepoCursorContinuation(FamilyRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 0 becomes Integer.MIN_VALUE itself, -2147483648.
        return this.repo.renameFamily(null, this);
    }
}
