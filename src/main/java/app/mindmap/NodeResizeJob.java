/*
 * Fits the whole map into the viewport once. This coroutine body sets the zoom so the layout,
 * scaled by $padding, fits both viewport dimensions without going past $padding. It then sets the
 * offset to center the map and raises the done flag. Until the viewport width and layout width are
 * both positive it does nothing and leaves done false, so a later run can try again.
 */
package app.mindmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NodeResizeJob extends SuspendLambda implements Function2 {
    public final EditorSession $state;
    public final float $padding;
    public final MutableState $done$delegate;
    public final MutableState $viewport$delegate;
    public final MutableState zoom;
    public final MutableState offset;

    public NodeResizeJob(EditorSession editorSession, float f, MutableState done, MutableState viewport, MutableState zoom, MutableState offset, Continuation continuation) {
        super(2, continuation);
        this.$state = editorSession;
        this.$padding = f;
        this.$done$delegate = done;
        this.$viewport$delegate = viewport;
        this.zoom = zoom;
        this.offset = offset;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NodeResizeJob($state, $padding, $done$delegate, $viewport$delegate, zoom, offset, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so running it inline completes the whole fit before invoke
        // returns.
        NodeResizeJob job = (NodeResizeJob) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    // Fits the whole map into the viewport once and centers it.
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutableState done = this.$done$delegate;
        boolean isDone = (Boolean) done.getValue();
        Unit unit = Unit.INSTANCE;
        if (!isDone) {
            State viewport = this.$viewport$delegate;
            if ((int) (((IntSize) viewport.getValue()).packedValue >> 32) != 0) {
                EditorSession session = $state;
                // Only the layout width is checked here. A zero layout height makes the height
                // ratio infinite, so the width ratio decides the fit.
                if (!(Float.intBitsToFloat((int) (session.getLayout().size >> 32)) <= 0.0F)) {
                    float layoutWidth = Float.intBitsToFloat((int) (session.getLayout().size >> 32));
                    float padding = this.$padding;
                    float scaledHeight = Float.intBitsToFloat((int) (session.getLayout().size & 0xffffffffL)) * padding;
                    // Example: with $padding 2, a 1000x600 viewport and an 800x200 layout, the
                    // ratios are 1000/1600 = 0.625 and 600/400 = 1.5. The fit is 0.625, so the
                    // zoom is 2 x 0.625 = 1.25.
                    float fit = Math.min(1.0F,
                            Math.min((int) (((IntSize) viewport.getValue()).packedValue >> 32) / (layoutWidth * padding),
                            (int) (((IntSize) viewport.getValue()).packedValue & 0xffffffffL) / scaledHeight));
                    // The fit factor is capped at 1 and floored at 0.3, so the zoom stays between
                    // 0.3 and 1 times $padding. At the floor, a very large map can still spill
                    // past the viewport.
                    Float newZoom = padding * (fit < 0.3F ? 0.3F : fit);
                    MutableState zoom = this.zoom;
                    zoom.setValue(newZoom);
                    float viewportWidth = (int) (((IntSize) viewport.getValue()).packedValue >> 32);
                    float currentLayoutWidth = Float.intBitsToFloat((int) (session.getLayout().size >> 32));
                    float freeWidth = viewportWidth - ((Number) zoom.getValue()).floatValue() * currentLayoutWidth;
                    float divisor = 2;
                    float viewportHeight = (int) (((IntSize) viewport.getValue()).packedValue & 0xffffffffL);
                    float currentLayoutHeight = Float.intBitsToFloat((int) (session.getLayout().size & 0xffffffffL));
                    // The zoom is read back from state after being set, so centering uses the new
                    // value. Continuing the example, x = (1000 - 1000) / 2 = 0 and y = (600 - 250)
                    // / 2 = 175.
                    float offsetY = (viewportHeight - ((Number) zoom.getValue()).floatValue() * currentLayoutHeight) / divisor;
                    long packed = (long) Float.floatToRawIntBits(freeWidth / divisor) << 32 | Float.floatToRawIntBits(offsetY) & 0xffffffffL;
                    Offset newOffset = new Offset(packed);
                    this.offset.setValue(newOffset);
                    // done is set only after a fit succeeds. From then on, later runs of this job
                    // leave the zoom and offset alone.
                    done.setValue(Boolean.TRUE);
                }
            }
        }
        return unit;
    }
}
