/*
 * Holds the suspended state of the static LearningResourceViewModel.loadResources. The view model
 * is kept in owner and passed back, together with this continuation, on each resume.
 */
package app.exam;

import api.ApiClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerCursorContinuation extends ContinuationImpl {
    public ApiClient cursor;
    public Object result;
    public int label;
    public final LearningResourceViewModel owner;

    public OwnerCursorContinuation(LearningResourceViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 1 becomes -2147483647, leaving the step bits unchanged.
        return LearningResourceViewModel.loadResources(this.owner, this);
    }
}
