/*
 * Continuation for StudyPlanRepository.loadPlan. step and cursor keep a repository and a client
 * across the suspension, and resuming re-enters loadPlan with this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepLoadContinuation extends ContinuationImpl {
    public api.ApiClient cursor;
    public StudyPlanRepository step;
    public Object result;
    public int label;
    public final StudyPlanRepository repo;

    public StepLoadContinuation(StudyPlanRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws api.ApiParseException, api.MessageApiError {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repo.loadPlan(null, this);
    }
}
