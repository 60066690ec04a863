package app.exam;

public final class AddNoteContinuation extends ea.c_2 {

    public final WeakPointRepository outer;

    public int label;
    public Object result;

    public AddNoteContinuation(WeakPointRepository repository, ea.c_2 continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object uiState) {
        this.result = uiState;
        this.label |= Integer.MIN_VALUE;
        // Resumes addWeakPointNote; this frame, not the three null arguments, carries the state it
        // continues from.
        return this.outer.addWeakPointNote(null, null, null, this);
    }
}
