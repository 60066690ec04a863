/*
 * Element that creates PrefetchModifierNode instances and coordinates with the current node
 * through an on-demand scope.
 */
package app.coroutine;

import app.ui.render.NodeElement;

import app.ui.modifier.ModifierNode2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TraversablePrefetchElement extends NodeElement {
    /**
     * Stays null until the first await. Once set it is reused, and onAttach checks it to decide
     * whether to schedule.
     */
    public za.q_2 scope;
    public PrefetchModifierNode node;

    public TraversablePrefetchElement() {
    }

    @Override
    public final ModifierNode2 create() {
        return new PrefetchModifierNode(this);
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity equality with a constant hash: two distinct elements never compare equal, and
        // equal ones always share hash 234.
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return 234;
    }

    /**
     * Does nothing, so an existing node keeps the element it was created with.
     */
    @Override
    public final void update(ModifierNode2 tragetNode) {
    }

    public final Object await(Continuation continuation) {
        za.q_2 deferred = this.scope;
        // The first await creates and stores the scope; later awaits reuse it without scheduling
        // again.
        if (deferred == null) {
            deferred = za.b0_2.a();
            this.scope = deferred;
            PrefetchModifierNode prefetchModifierNode = this.node;
            // Schedules right away only if a node is linked and attached; otherwise onAttach
            // schedules once the scope exists.
            if (prefetchModifierNode != null) {
                boolean isAttached = prefetchModifierNode.attached;
                if (isAttached) {
                    prefetchModifierNode.schedulePrefetch();
                }
            }
        }
        Object result = deferred.x(continuation);
        // A suspension marker is passed straight back to the caller, and any other outcome is
        // reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
