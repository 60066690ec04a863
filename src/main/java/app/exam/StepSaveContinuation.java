/*
 * Continuation for StudyPlanRepository.savePlan, keeping a second repository reference in step and
 * a client in cursor. Each resume calls savePlan again with two nulls and this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepSaveContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public StudyPlanRepository step;
    public Object result;
    public int label;
    public final StudyPlanRepository repo;

    public StepSaveContinuation(StudyPlanRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 2 becomes -2147483646 after the OR.
        return this.repo.savePlan(null, null, this);
    }
}
