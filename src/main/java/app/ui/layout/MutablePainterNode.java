/*
 * Painter node whose painter is a plain field set after construction. It must be assigned before
 * the first measure, draw or intrinsic query, because all of them call getPainter.
 */
package app.ui.layout;

import app.canvas.LayoutObserver;

import app.ui.modifier.ModifierNode;

import app.ui.node.SessionState;

import app.ui.painter.Painter;

public final class MutablePainterNode extends AbstractPainterNode {
    public Painter painter;

    public MutablePainterNode(ModifierNode alignment, SessionState contentScale, float alpha, boolean clip, String contentDescription, LayoutObserver layout) {
        super(alignment, contentScale, alpha, clip, contentDescription, layout);
    }

    @Override
    public final Painter getPainter() {
        return this.painter;
    }
}
