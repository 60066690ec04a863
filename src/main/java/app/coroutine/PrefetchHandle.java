/*
 * Handle to a scheduled prefetch that callers can start or cancel.
 */
package app.coroutine;

public interface PrefetchHandle {
    void cancel();

    void start();
}
