/*
 * Collects prefetch measurement requests for one position, tied to a shared PrefetchState.
 */
package app.coroutine;

import java.util.ArrayList;

public final class PrefetchRequests {
    public final PrefetchState state;
    public final int index;
    public final ArrayList requests;

    public PrefetchRequests(PrefetchState state, int index) {
        this.state = state;
        this.index = index;
        this.requests = new ArrayList();
    }

    public final void enqueue(int itemIndex) {
        PrefetchState state = this.state;
        DatabaseConfig request = state.request;
        // Without a request on the state, the item is dropped silently and nothing is queued.
        if (request == null) {
            return;
        }
        // Passes null as the callback, unlike schedulePrefetch, which forwards one.
        MeasureUnit mu = new MeasureUnit(request, itemIndex, state.scheduleState, null);
        this.requests.add(mu);
    }
}
