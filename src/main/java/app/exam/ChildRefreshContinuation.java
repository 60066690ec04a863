package app.exam;

import api.ApiClient;

public final class ChildRefreshContinuation extends ea.c_2 {

    public final ChildRepository outer;

    public ChildRepository otherRepository;
    public Object result;
    public ChildRepository repository;
    public ApiClient mutex;
    public int label;

    public ChildRefreshContinuation(ChildRepository repository, ea.c_2 continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks re-entry; both repository fields and the step are kept in this frame
        // across the suspension.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadChildren(this);
    }
}
