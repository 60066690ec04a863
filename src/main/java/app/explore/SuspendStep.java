/*
 * Continuation for ExploreViewModel.loadTopics: on resume it records the result, sets the sign bit
 * of label and calls loadTopics again, passing itself.
 */
package app.explore;

public final class SuspendStep extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final ExploreViewModel viewModel;

    public SuspendStep(ExploreViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the lower bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadTopics(this);
    }
}
