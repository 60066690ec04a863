package app.exam;

/**
 * Frame for LearningResourceViewModel.loadSavedCards, re-entered with only itself; its index slot
 * is not written by this class.
 */
public final class LoadSavedCardsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final LearningResourceViewModel outer;

    public int label;
    public Object result;
    public int index;

    public LoadSavedCardsContinuation(LearningResourceViewModel repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume and keeps the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadSavedCards(this);
    }
}
