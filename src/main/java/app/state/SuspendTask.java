/*
 * Lifecycle hooks whose defaults do nothing, while await completes at once with Unit.
 */
package app.state;

import app.render.state.LoadContinuation;
import kotlin.Unit;

public interface SuspendTask {
    default Object await(LoadContinuation loadContinuation) {
        return Unit.INSTANCE;
    }

    default void detach() {
    }

    default void start() {
    }
}
