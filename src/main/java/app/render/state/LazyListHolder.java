/*
 * Holds three fixed lists and two replaceable queues of list factories. flattenedA and flattenedB
 * lazily drain queueA and queueB through DeferredListFlattener modes 0 and 1.
 */
package app.render.state;

import app.common.Lazy;
import app.mistakes.ui.ComposeHelpersKt;

import java.util.List;

public final class LazyListHolder {
    public final List keys;
    public final List drawables;
    public final List stateSlots;
    /**
     * queueA and queueB are not final because flattening replaces each with an empty list after
     * draining it.
     */
    public List queueA;
    public List queueB;
    public final Lazy flattenedA;
    public final Lazy flattenedB;

    public LazyListHolder(List keys, List drawables, List stateSlots, List thunksA, List thunksB) {
        this.keys = keys;
        this.drawables = drawables;
        this.stateSlots = stateSlots;
        this.queueA = thunksA;
        this.queueB = thunksB;
        this.flattenedA = ComposeHelpersKt.lazyInit(new DeferredListFlattener(this, 0));
        this.flattenedB = ComposeHelpersKt.lazyInit(new DeferredListFlattener(this, 1));
    }
}
