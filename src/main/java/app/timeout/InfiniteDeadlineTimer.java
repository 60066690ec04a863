/*
 * A deadline timer that never expires. Starting or extending a timeout does nothing, remainingTime
 * always returns the xa.a_2.b value captured at construction, and q forwards to the wrapped
 * scope's context.
 */
package app.timeout;

import kotlinx.coroutines.CoroutineScope;

public final class InfiniteDeadlineTimer implements DeadlineTimer, CoroutineScope {
    public final CoroutineScope delegate;
    public final long infinite;

    public InfiniteDeadlineTimer(CoroutineScope parentJob) {
        this.delegate = parentJob;
        int u = xa.a_2.d;
        this.infinite = xa.a_2.b;
    }

    @Override
    public ca.CoroutineContext q() {
        return this.delegate.q();
    }

    @Override
    public void extendDeadline(long milliseconds) {
    }

    @Override
    public void startTimeout(long duration) {
    }

    @Override
    public long remainingTime() {
        return this.infinite;
    }
}
