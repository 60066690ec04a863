package app.exam;

import api.ApiClient;

/**
 * Frame for StudyPlanViewModel.fetchPlans, re-entered with itself alone; it holds mutex and a
 * second StudyPlanViewModel slot, viewModel, which this class never assigns.
 */
public final class FetchPlansContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyPlanViewModel outer;

    public int label;
    public Object result;
    public ApiClient mutex;
    public StudyPlanViewModel viewModel;

    public FetchPlansContinuation(StudyPlanViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A negative label marks a resume; a new frame starts at 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchPlans(this);
    }
}
