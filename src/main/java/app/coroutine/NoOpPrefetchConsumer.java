/*
 * Prefetch consumer that ignores every request, so nothing ever gets prefetched.
 */
package app.coroutine;

public final class NoOpPrefetchConsumer implements PrefetchConsumer {
    @Override
    public final void accept(MeasureUnit measureUnit) {
    }
}
