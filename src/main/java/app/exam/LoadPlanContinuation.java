package app.exam;

import api.ApiClient;
import api.ApiParseException;
import api.MessageApiError;

/**
 * Frame for StudyPlanRepository.loadPlan; resuming stores the value and re-enters loadPlan with
 * null and this frame, so ApiParseException or MessageApiError from it pass straight out.
 */
public final class LoadPlanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyPlanRepository outer;

    /**
     * A second StudyPlanRepository slot, separate from outer and never set here.
     */
    public StudyPlanRepository repository;
    public ApiClient mutex;
    public Object result;
    public int label;

    public LoadPlanContinuation(StudyPlanRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiParseException, MessageApiError {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadPlan(null, this);
    }
}
