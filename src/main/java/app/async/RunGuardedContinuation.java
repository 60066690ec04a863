/*
 * Holds the progress of QuotaStateHolder.runGuarded across suspensions; on resumption it stores
 * the delivered value in result, flags state and calls runGuarded again with itself.
 */
package app.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunGuardedContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final QuotaStateHolder owner;

    public RunGuardedContinuation(QuotaStateHolder owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.runGuarded(null, this);
    }
}
