/*
 * Builds a function that, when invoked, records a new prefetch request on the shared prefetch
 * state and returns a cleanup task bound to that same state. The argument passed to invoke is
 * ignored. The request is always built from the cache, subcompose state and consumer captured at
 * construction, and it replaces any request already stored.
 */
package app.coroutine;

import app.function.Function1;
import app.layout.SubcomposeState;

public final class MeasureFactory implements Function1 {
    public final PrefetchState prefetchState;
    public final ComposableCache composableCache;
    public final SubcomposeState subcomposeState;
    public final PrefetchConsumer prefetchConsumer;

    public MeasureFactory(PrefetchState prefetchState, ComposableCache composableCache, SubcomposeState subcomposeState, PrefetchConsumer prefetchConsumer) {
        this.prefetchState = prefetchState;
        this.composableCache = composableCache;
        this.subcomposeState = subcomposeState;
        this.prefetchConsumer = prefetchConsumer;
    }

    @Override
    public final Object invoke(Object obj) {
        PrefetchState prefetchState = this.prefetchState;
        prefetchState.request = new DatabaseConfig(this.composableCache, this.subcomposeState, this.prefetchConsumer);
        return new CleanupTask(prefetchState, 1);
    }
}
