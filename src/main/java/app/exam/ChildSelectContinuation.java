package app.exam;

/**
 * Frame for StudyPlanViewModel.selectChild; on resume it re-enters selectChild with null, false
 * and this frame, and carries a childId slot it never sets itself.
 */
public final class ChildSelectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyPlanViewModel outer;

    public int label;
    public Object result;
    public String childId;

    public ChildSelectContinuation(StudyPlanViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed; the OR keeps the low bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return this.outer.selectChild(null, false, this);
    }
}
