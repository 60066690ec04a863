/*
 * Continuation for WeakPointRepository.setSource. request and name keep a Labeled value and a
 * String across the suspension, and resuming calls setSource again with this object.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NamedRequestContinuation extends ContinuationImpl {
    public app.tag.model.Labeled request;
    public String name;
    public Object result;
    public int label;
    public final WeakPointRepository repo;

    public NamedRequestContinuation(WeakPointRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result is overwritten on every resume, so only the latest value is kept.
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repo.setSource(null, this);
    }
}
