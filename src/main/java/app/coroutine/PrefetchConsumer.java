/*
 * Single-method callback that receives each prefetch measurement request to run.
 */
package app.coroutine;

public interface PrefetchConsumer {
    void accept(MeasureUnit measureUnit);
}
