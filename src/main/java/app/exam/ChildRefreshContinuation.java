package app.exam;

import api.ApiClient;

/**
 * Frame for ChildRepository.loadChildren, re-entered with only itself; besides outer it holds two
 * more ChildRepository slots, repository and otherRepository, which this class never sets.
 */
public final class ChildRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ChildRepository outer;

    public ChildRepository otherRepository;
    public Object result;
    public ChildRepository repository;
    public ApiClient mutex;
    public int label;

    public ChildRefreshContinuation(ChildRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Makes label negative, which a fresh frame never is.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadChildren(this);
    }
}
