package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for StudyPlanRepository.loadPlans: result holds the value delivered on resume,
 * label the point to continue from.
 */
public final class PlanLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StudyPlanRepository repo;

    public PlanLoadContinuation(StudyPlanRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    /**
     * The result is stored before re-entering loadPlans, because the re-entered call receives only
     * this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repo.loadPlans(false, this);
    }
}
