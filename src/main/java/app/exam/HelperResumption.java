package app.exam;

/**
 * Frame for LearningResourceViewModel.loadResources: resuming saves the value and re-enters
 * loadResources with this frame.
 */
public final class HelperResumption extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final LearningResourceViewModel outer;

    public Object result;
    public int label;

    public HelperResumption(LearningResourceViewModel outer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resume; a new frame's label is 0, never negative.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadResources(this);
    }
}
