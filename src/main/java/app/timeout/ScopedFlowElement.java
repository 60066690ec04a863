/*
 * A MonotonicFrameClock that is also a coroutine-context element for the DeadlineTimer scope
 * passed in. j forwards frame requests to a BroadcastFrameClock whose callback is a SwitchLambda
 * bound to this object. fold applies the operation to this element alone, while get, minusKey and
 * plus are delegated to WireHelpers. A private lock object guards the job field, which cancelJob
 * reads.
 */
package app.timeout;

import app.ui.SwitchLambda;

import app.wire.WireHelpers;

import app.feed.BroadcastFrameClock;
import app.feed.MonotonicFrameClock;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedFlowElement implements MonotonicFrameClock {
    public final CoroutineScope scope;
    public final BroadcastFrameClock stateFlow;
    public final Object lock;
    public za.k_2 job;
    public int retryCount;
    public long timeoutNanos;

    public ScopedFlowElement(DeadlineTimer scope) {
        this.scope = scope;
        SwitchLambda action = new SwitchLambda(this, 21);
        this.stateFlow = new BroadcastFrameClock(action);
        this.lock = new Object();
        // retryCount starts at 5, and timeoutNanos keeps its default of 0.
        this.retryCount = 5;
    }

    @Override
    public Object fold(Object r, Function2 operation) {
        return operation.invoke(r, this);
    }

    @Override
    public ca.Element get(ca.Key key) {
        return WireHelpers.getElementIfKeyMatches(this, key);
    }

    @Override
    public Object j(Function1 collector, ca.Continuation continuation) {
        return this.stateFlow.j(collector, continuation);
    }

    @Override
    public CoroutineContext minusKey(ca.Key key) {
        return WireHelpers.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return WireHelpers.plusContext(this, context);
    }

    /**
     * Reads job under the lock, so writers holding the same lock cannot swap it mid-call. When no
     * job is set, the call does nothing; otherwise the job receives s(null).
     */
    public final void cancelJob() {
        synchronized (this.lock) {
            za.k_2 currentJob = this.job;
            if (currentJob != null) {
                currentJob.s(null);
            }
        }
    }
}
