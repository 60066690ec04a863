/*
 * Suspension state for a SyncRecord call: the fields keep the request, holder, task, painter,
 * counter and label while the call is suspended.
 */
package app.render.state;

import app.coroutine.base.BaseContinuation;
import app.state.Holder;
import app.state.Request;

public final class LoadContinuation extends BaseContinuation {
    public final SyncRecord owner;
    public Request request;
    public Holder holder;
    public SuspendTask task;
    public Painter painter;
    public int counter;
    public Object result;
    public int label;

    public LoadContinuation(SyncRecord owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before owner.resume is re-entered with null, 0 and this
        // continuation, which carries the result just stored.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, 0, this);
    }
}
