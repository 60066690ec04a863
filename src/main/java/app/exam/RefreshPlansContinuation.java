package app.exam;

import api.ApiClient;
import api.ApiParseException;
import api.MessageApiError;

/**
 * Frame for StudyPlanRepository.refreshPlans, re-entered with itself alone; errors from that call
 * leave as ApiParseException or MessageApiError.
 */
public final class RefreshPlansContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyPlanRepository outer;

    /**
     * A StudyPlanRepository slot separate from outer; like mutex, this class never sets it.
     */
    public StudyPlanRepository repository;
    public ApiClient mutex;
    public Object result;
    public int label;

    public RefreshPlansContinuation(StudyPlanRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiParseException, MessageApiError {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.refreshPlans(this);
    }
}
