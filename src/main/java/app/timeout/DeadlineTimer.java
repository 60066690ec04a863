/*
 * Contract for a coroutine scope with a deadline that can be started, extended and queried for
 * remaining time.
 */
package app.timeout;

import kotlinx.coroutines.CoroutineScope;

public interface DeadlineTimer extends CoroutineScope {

    void extendDeadline(long milliseconds);

    long remainingTime();

    void startTimeout(long milliseconds);
}
