/*
 * Painter node bound to one CanvasPainterNode, always drawn at full alpha with clipping on. It
 * ties the painter's start, stop and unbinding to the node's attach, detach and reset.
 */
package app.ui.layout;

import app.canvas.CanvasPainterNode;
import app.canvas.LayoutObserver;

import app.ui.modifier.ModifierNode;

import app.ui.node.SessionState;

import app.ui.painter.Painter;

import kotlinx.coroutines.CoroutineScope;

public final class PainterNode extends AbstractPainterNode {
    public final CanvasPainterNode painter;

    public PainterNode(CanvasPainterNode painter, ModifierNode alignment, SessionState contentScale, String contentDescription, LayoutObserver layout) {
        super(alignment, contentScale, 1.0f, true, contentDescription, layout);
        this.painter = painter;
    }

    @Override
    public final void onAttach() {
        // The painter receives the node's coroutine scope before start is called, so the scope is
        // already set when it starts.
        CoroutineScope scope = getCoroutineScope();
        CanvasPainterNode canvasPainterNode = this.painter;
        canvasPainterNode.scope = scope;
        canvasPainterNode.start();
    }

    @Override
    public final void onDetach() {
        this.painter.stop();
    }

    @Override
    public final void onReset() {
        this.painter.bind(null);
    }

    @Override
    public final Painter getPainter() {
        return this.painter;
    }
}
