/*
 * Keeps the selected node in view. Each run of this coroutine body works out the node's on-screen
 * box from the session layout, the zoom and the pan offset. If that box comes within 24 pixels of
 * any viewport edge, it pans so the node's top-left corner sits at the viewport center; the zoom
 * is only read. Nothing happens while no node is selected, the id has no placed node, or the
 * viewport width is still 0.
 */
package app.mindmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.unit.IntSize;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NodeLayoutJob extends SuspendLambda implements Function2 {
    public final EditorSession $state;
    public final float $padding;
    public final MutableState $viewport$delegate;
    public final MutableState $scale;
    public final MutableState $offset;

    public NodeLayoutJob(EditorSession editorSession, float f, MutableState state, MutableState state2, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$state = editorSession;
        this.$padding = f;
        this.$viewport$delegate = state;
        this.$scale = state2;
        this.$offset = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NodeLayoutJob(this.$state, this.$padding, this.$viewport$delegate, this.$scale, this.$offset, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance through create and runs its body at once. The body never
        // suspends, so the Unit it returns is the finished result.
        NodeLayoutJob job = (NodeLayoutJob) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    // Recenters the view on the selected node when it (with its side buttons) leaves the visible area.
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        EditorSession session = this.$state;
        String selectedId = session.getSelectedId();
        Unit unit = Unit.INSTANCE;
        if (selectedId != null) {
            MindmapPlacedNode nodeById = session.getLayout().findNode(selectedId);
            if (nodeById != null) {
                NodeStyle side = nodeById.side;
                Rect absoluteBounds = nodeById.absoluteBounds;
                State viewport = this.$viewport$delegate;
                // IntSize packs the width in the high 32 bits and the height in the low 32. A
                // width of 0 means the viewport has not been measured yet.
                if ((int) (((IntSize) viewport.getValue()).packedValue >> 32) != 0) {
                    MutableState scale = this.$scale;
                    float floatValue = MindMapKt.readFloat(scale);
                    // A node with children gets an extra 20 units of indicator space, scaled by
                    // the current zoom.
                    float childIndicator = (!nodeById.node.children.isEmpty() ? 20.0F : 0.0F) * floatValue;
                    // The side-button strip is sized by $padding, not by the zoom. It is added on
                    // the side where the node's buttons sit: to the left edge for left-side nodes
                    // and to the right edge otherwise.
                    float $nodeWidth = (MindmapMetrics.sideButtonSize + MindmapMetrics.sideButtonGap) * this.$padding + childIndicator;
                    float scaledLeft = ((Number) scale.getValue()).floatValue() * absoluteBounds.getLeft();
                    MutableState offset = this.$offset;
                    float $left = Float.intBitsToFloat((int) (MindMapKt.readColor(offset) >> 32)) + scaledLeft - (side.isLeft() ? $nodeWidth : 0.0F);
                    float scaledTop = ((Number) scale.getValue()).floatValue() * absoluteBounds.getTop();
                    float $top = Float.intBitsToFloat((int) (((Offset) offset.getValue()).packedValue & 0xffffffffL)) + scaledTop;
                    float scaledRight = ((Number) scale.getValue()).floatValue() * absoluteBounds.getRight();
                    float $right = Float.intBitsToFloat((int) (((Offset) offset.getValue()).packedValue >> 32)) + scaledRight + (side.isLeft() ? 0.0F : $nodeWidth);
                    float scaledBottom = ((Number) scale.getValue()).floatValue() * absoluteBounds.getBottom();
                    float $bottom = Float.intBitsToFloat((int) (((Offset) offset.getValue()).packedValue & 0xffffffffL)) + scaledBottom;
                    float width = (int) (((IntSize) viewport.getValue()).packedValue >> 32) - 24.0F;
                    float height = (int) (((IntSize) viewport.getValue()).packedValue & 0xffffffffL) - 24.0F;
                    // Example: with a 1000x800 viewport, the allowed box runs from 24 to 976
                    // horizontally and from 24 to 776 vertically. A box whose right edge lands at
                    // 990 fails this check and triggers the pan.
                    if (!($left >= 24.0F) || !($top >= 24.0F) || !($right <= width) || !($bottom <= height)) {
                        float halfWidth = (int) (((IntSize) viewport.getValue()).packedValue >> 32) / 2.0F;
                        float anchorX = Float.intBitsToFloat((int) (absoluteBounds.getTopLeft() >> 32));
                        float width2 = halfWidth - ((Number) scale.getValue()).floatValue() * anchorX;
                        float halfHeight = (int) (((IntSize) viewport.getValue()).packedValue & 0xffffffffL) / 2.0F;
                        float anchorY = Float.intBitsToFloat((int) (absoluteBounds.getTopLeft() & 0xffffffffL));
                        float height2 = halfHeight - ((Number) scale.getValue()).floatValue() * anchorY;
                        long x = Float.floatToRawIntBits(width2);
                        // Example: a 1000x800 viewport, zoom 1 and node top-left at (1200, 300)
                        // give an offset of (500 - 1200, 400 - 300) = (-700, 100), which puts that
                        // corner at the center. The two floats are packed with x high and y low,
                        // as Offset expects.
                        long packed = Float.floatToRawIntBits(height2) & 0xffffffffL | x << 32;
                        offset.setValue(new Offset(packed));
                    }
                }
            }
        }
        return unit;
    }
}
