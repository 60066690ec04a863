/*
 * Modifier node that asks its owner's rect manager to report this layout node, once the element
 * has a scope to work with. Scheduling can start from either side: onAttach schedules if the
 * element already holds a scope, and the element's await schedules if this node is already
 * attached. On attach the node registers itself as element.node. On detach it removes that link
 * only if it still owns it and releases its pending request.
 */
package app.coroutine;

import app.collection.IntObjectMap;

import app.platform.OwnerView;

import app.ui.ResultCollector;

import app.ui.modifier.ModifierNode2;

import app.ui.RectGroup;
import app.ui.RectManager;
import app.ui.render.LayoutNode;
import app.ui.render.NodeKt;
import app.ui.render.OwnerKt;

public final class PrefetchModifierNode extends ModifierNode2 {
    /**
     * Holds the most recent request registered for this node; onDetach releases it and sets the
     * field to null.
     */
    public ResultCollector pendingRequest;
    public final TraversablePrefetchElement element;

    public PrefetchModifierNode(TraversablePrefetchElement element) {
        this.element = element;
    }

    @Override
    public final void onAttach() {
        TraversablePrefetchElement element = this.element;
        element.node = this;
        za.q_2 deferred = element.scope;
        // A null scope means await has not run yet, so scheduling waits until await calls
        // schedulePrefetch.
        if (deferred != null) {
            schedulePrefetch();
        }
    }

    @Override
    public final void onDetach() {
        TraversablePrefetchElement element = this.element;
        // Another node may already have replaced this one on the shared element, so only a link
        // that still points here is cleared.
        if (element.node == this) {
            element.node = null;
        }
        ResultCollector oldRequest = this.pendingRequest;
        if (oldRequest != null) {
            oldRequest.release();
        }
        this.pendingRequest = null;
    }

    public final void schedulePrefetch() {
        DispatchLambda dispatchFunction = new DispatchLambda(0, this, this.element);
        LayoutNode layoutNode = NodeKt.requireLayoutNode(this);
        int layoutId = layoutNode.nodeId;
        OwnerView androidComposeView = (OwnerView) OwnerKt.getOwner(layoutNode);
        RectManager rectManager = androidComposeView.getRectManager();
        RectGroup rectGroup = rectManager.group;
        rectGroup.getClass();
        // One entry per layout id. The first request becomes the head of the chain, and later ones
        // are appended behind it.
        IntObjectMap map = rectGroup.map;
        ResultCollector request = new ResultCollector(rectGroup, layoutId, this, dispatchFunction);
        Object obj = map.get(layoutId);
        if (obj == null) {
            map.put(layoutId, request);
            obj = request;
        }
        ResultCollector last = (ResultCollector) obj;
        // When the map already held a different head, this walks its next links to the tail and
        // attaches the new request there, so earlier requests stay in order.
        if (last != request) {
            // append the new request to the end of the chain registered for this node
            while (true) {
                ResultCollector next = last.next;
                if (next == null) {
                    break;
                }
                last = next;
            }
            last.next = request;
        }
        // Marks the id active only while the layout node is attached; a detached node stays
        // registered but inactive.
        if (NodeKt.requireLayoutNode(this).isAttached) {
            rectManager.tree.setActive(layoutId, true);
        }
        // Sets the dirty flag before update so that update processes the newly registered request.
        rectManager.dirty = true;
        rectManager.update();
        // Stores the request only after it is registered, so onDetach releases the same object
        // that the map chain holds.
        this.pendingRequest = request;
    }
}
