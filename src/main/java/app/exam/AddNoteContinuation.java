package app.exam;

/**
 * Frame that re-enters WeakPointRepository.addWeakPointNote when resumed; it carries only label
 * and result, with no mutex slot.
 */
public final class AddNoteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final WeakPointRepository outer;

    public int label;
    public Object result;

    public AddNoteContinuation(WeakPointRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object uiState) {
        // The parameter is named uiState but is the resume value, stored unchanged.
        this.result = uiState;
        this.label |= Integer.MIN_VALUE;
        return this.outer.addWeakPointNote(null, null, null, this);
    }
}
