/*
 * Wraps a CoroutineDispatcher but routes every call to za.l0_2.b while d is 1, as it is right
 * after construction. Once d holds any other value, calls go to the wrapped delegate.
 */
package app.ui.layout;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeferredDispatchCoroutineDispatcher extends CoroutineDispatcher {
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatchCoroutineDispatcher.class, "d");
    public final CoroutineDispatcher delegate;
    // Looked up by name through UPDATER.
    public volatile int d;

    public DeferredDispatchCoroutineDispatcher(CoroutineDispatcher delegate) {
        this.delegate = delegate;
        this.d = 1;
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        resolveDelegate().dispatch(context, block);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        resolveDelegate().dispatchYield(context, block);
    }

    @Override
    public final boolean isDispatchNeeded(CoroutineContext context) {
        return resolveDelegate().isDispatchNeeded(context);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        return resolveDelegate().limitedParallelism(parallelism);
    }

    /**
     * d is read on every call, so changing it redirects later dispatches without a new instance.
     * limitedParallelism, however, returns a dispatcher tied to whichever target was chosen at
     * that moment.
     */
    public final CoroutineDispatcher resolveDelegate() {
        if (UPDATER.get(this) == 1) {
            return za.l0_2.b;
        }
        return this.delegate;
    }

    @Override
    public final String toString() {
        // Shows only the delegate, never the currently chosen target.
        return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ")";
    }
}
