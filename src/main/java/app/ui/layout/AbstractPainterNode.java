/*
 * Sizes and draws a Painter inside a layout modifier node, with subclasses supplying the painter
 * through getPainter. measure reports the incoming constraints to the optional LayoutObserver,
 * narrows them with computeConstraints from the painter's intrinsic size, and measures the child.
 * placeContent scales the painter to the layer size through coerceToIntrinsicSize and
 * contentScale, aligns it, optionally clips, and draws it at alpha before the remaining content.
 * The four intrinsic queries fall back to the child whenever the painter has no intrinsic size.
 */
package app.ui.layout;

import app.canvas.CanvasPainterNode;
import app.canvas.DrawableSource;
import app.canvas.LayoutObserver;
import app.coroutine.MeasureAction;
import app.coroutine.ScreenContext;

import app.ui.column.ColumnMeasure;

import app.ui.constraints.Constraints;
import app.ui.constraints.ConstraintsFactory;

import app.ui.geometry.OffsetKt;

import app.ui.layer.LayerBounds;

import app.ui.modifier.ModifierNode;
import app.ui.modifier.ModifierNode2;

import app.ui.mistakes.Alignment;

import app.ui.node.CategorySummary;
import app.ui.node.DurationColors;
import app.ui.node.LayoutScope;
import app.ui.node.Measurable;
import app.ui.node.MeasureKey;
import app.ui.node.SessionState;

import app.ui.painter.Painter;

import app.ui.render.CanvasHelper;
import app.ui.render.DeathDateComparator;
import app.ui.render.DrawScope;
import app.ui.render.MeasurePolicy;
import app.ui.render.ScopeUpdateScope;

import app.ui.semantics.GraphicsLayer;
import app.ui.semantics.SemanticsHelper;
import app.ui.semantics.SemanticsScope;

import app.util.AppUtils;
import app.util.math.MathUtils;

public abstract class AbstractPainterNode extends ModifierNode2 implements CanvasHelper, MeasurePolicy, ScopeUpdateScope {
    public ModifierNode alignment;
    public SessionState contentScale;
    public float alpha;
    public boolean clip;
    public String contentDescription;
    public LayoutObserver layout;

    public AbstractPainterNode(ModifierNode alignment, SessionState contentScale, float alpha, boolean clip, String contentDescription, LayoutObserver layout) {
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.clip = clip;
        this.contentDescription = contentDescription;
        this.layout = layout;
    }

    /**
     * Sizes are packed as two floats, width in the high 32 bits and height in the low 32. An empty
     * size gives 0, and a painter with no intrinsic size gets size back unchanged.
     */
    public final long coerceToIntrinsicSize(long size) {
        if (OffsetKt.isEmpty(size)) {
            return 0L;
        }
        long intrinsicSize = getPainter().getIntrinsicSize();
        if (intrinsicSize == 9205357640488583168L) {
            return size;
        }
        float intrinsicWidth = Float.intBitsToFloat((int) (intrinsicSize >> 32));
        // A non-finite axis borrows the matching axis of size. This includes NaN, because
        // Math.abs(NaN) <= MAX_VALUE is false.
        float width = Math.abs(intrinsicWidth) <= Float.MAX_VALUE ? intrinsicWidth : Float.intBitsToFloat((int) (size >> 32));
        float intrinsicHeight = Float.intBitsToFloat((int) (intrinsicSize & 0xFFFFFFFFL));
        float height = Math.abs(intrinsicHeight) <= Float.MAX_VALUE ? intrinsicHeight : Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
        long scaledSize = ((long) Float.floatToRawIntBits(width)) << 32 | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
        // contentScale yields a pair of scale factors; if both are finite, they multiply the
        // intrinsic size. For example, intrinsic 100×50 with a factor of 2 on each axis draws at
        // 200×100. A non-finite factor falls back to size.
        long constrainedSize = this.contentScale.computeScaleFactor(scaledSize, size);
        return (Math.abs(Float.intBitsToFloat((int) (constrainedSize >> 32))) <= Float.MAX_VALUE && Math.abs(Float.intBitsToFloat((int) (4294967295L & constrainedSize))) <= Float.MAX_VALUE) ? DurationColors.times(scaledSize, constrainedSize) : size;
    }

    @Override
    public final void drawDescription(SemanticsScope $this$drawDescription) {
        String str = this.contentDescription;
        if (str != null) {
            SemanticsHelper.setContentDescription($this$drawDescription, str);
            // A null contentDescription sets neither a description nor a role.
            SemanticsHelper.setRole($this$drawDescription, 5);
        }
    }

    /**
     * Returns j itself or a copy of it, derived from the painter's intrinsic size.
     */
    public final long computeConstraints(long j) {
        boolean isFixedWidth = Constraints.hasFixedWidth(j);
        boolean isFixedHeight = Constraints.hasFixedHeight(j);
        if (isFixedWidth && isFixedHeight) {
            return j;
        }
        Painter painter = getPainter();
        boolean strictConstraints = Constraints.hasBoundedWidth(j) && Constraints.hasBoundedHeight(j);
        long intrinsicSize = painter.getIntrinsicSize();
        // 9205357640488583168L is the packed (NaN, NaN) value of an unspecified size.
        if (intrinsicSize == 9205357640488583168L) {
            // With an unspecified size and bounded width and height, the copy is built from j's
            // maximum width and height. A CanvasPainterNode whose current source has no drawable
            // yet keeps j as is.
            if (strictConstraints && (!(painter instanceof CanvasPainterNode) || ((DrawableSource) ((CanvasPainterNode) painter).state.current.getValue()).getDrawable() != null)) {
                return Constraints.copy(j, Constraints.getMaxWidth(j), 0, Constraints.getMaxHeight(j), 0, 10);
            }
            return j;
        }
        float width = Float.intBitsToFloat((int) (intrinsicSize >> 32));
        float height = Float.intBitsToFloat((int) (intrinsicSize & 0xFFFFFFFFL));
        float resolvedWidth;
        float resolvedHeight;
        // With bounded constraints and one fixed axis, both axes take the maximum. Otherwise each
        // finite intrinsic axis is clamped into its min–max range and a non-finite axis takes the
        // minimum; for example, 300×100 under width 0–200 and height 0–400 resolves to 200×100.
        if (strictConstraints && (isFixedWidth || isFixedHeight)) {
            resolvedWidth = Constraints.getMaxWidth(j);
            resolvedHeight = Constraints.getMaxHeight(j);
        } else {
            if (Math.abs(width) <= Float.MAX_VALUE) {
                int i = MindMapSide.defaultValue;
                resolvedWidth = MathUtils.coerceIn(width, Constraints.getMinWidth(j), Constraints.getMaxWidth(j));
            } else {
                resolvedWidth = Constraints.getMinWidth(j);
            }
            if (Math.abs(height) <= Float.MAX_VALUE) {
                int i2 = MindMapSide.defaultValue;
                resolvedHeight = MathUtils.coerceIn(height, Constraints.getMinHeight(j), Constraints.getMaxHeight(j));
            } else {
                resolvedHeight = Constraints.getMinHeight(j);
            }
        }

        // The resolved box then goes through coerceToIntrinsicSize and is rounded to ints and
        // constrained by j before the copy is made.
        long targetSize = coerceToIntrinsicSize(((long) Float.floatToRawIntBits(resolvedWidth)) << 32 | (Float.floatToRawIntBits(resolvedHeight) & 0xFFFFFFFFL));
        float finalWidth = Float.intBitsToFloat((int) (targetSize >> 32));
        float finalHeight = Float.intBitsToFloat((int) (targetSize & 0xFFFFFFFFL));
        long costh = ConstraintsFactory.constrainWidth(AppUtils.roundFloatToInt(finalWidth), j);
        return Constraints.copy(j, costh, 0, ConstraintsFactory.constrainHeight(AppUtils.roundFloatToInt(finalHeight), j), 0, 10);
    }

    @Override
    public final int getMaxIntrinsicHeight(DeathDateComparator $this$maxIntrinsicHeight, Measurable measurable, int i) {
        // Every intrinsic query reports a constraint built from the given extent to the observer,
        // even when the painter has no intrinsic size.
        LayoutObserver layoutObserver = this.layout;
        if (layoutObserver != null) {
            layoutObserver.setConstraints(ConstraintsFactory.create(0, i, 0, 0, 13));
        }
        if (getPainter().getIntrinsicSize() == 9205357640488583168L) {
            return measurable.maxIntrinsicHeight(i);
        }
        // Takes the larger of the painter-derived minimum and the child's intrinsic value, so a
        // painter needing 48 beside a child reporting 30 yields 48.
        return Math.max(Constraints.getMinHeight(computeConstraints(ConstraintsFactory.create(0, i, 0, 0, 13))), measurable.maxIntrinsicHeight(i));
    }

    @Override
    public final int getMaxIntrinsicWidth(DeathDateComparator $this$maxIntrinsicWidth, Measurable measurable, int i) {
        LayoutObserver layoutObserver = this.layout;
        if (layoutObserver != null) {
            layoutObserver.setConstraints(ConstraintsFactory.create(0, 0, 0, i, 7));
        }
        if (getPainter().getIntrinsicSize() == 9205357640488583168L) {
            return measurable.maxIntrinsicWidth(i);
        }
        return Math.max(Constraints.getMinWidth(computeConstraints(ConstraintsFactory.create(0, 0, 0, i, 7))), measurable.maxIntrinsicWidth(i));
    }

    @Override
    public final int getMinIntrinsicHeight(DeathDateComparator $this$minIntrinsicHeight, Measurable measurable, int i) {
        LayoutObserver layoutObserver = this.layout;
        if (layoutObserver != null) {
            layoutObserver.setConstraints(ConstraintsFactory.create(0, i, 0, 0, 13));
        }
        if (getPainter().getIntrinsicSize() == 9205357640488583168L) {
            return measurable.minIntrinsicHeight(i);
        }
        return Math.max(Constraints.getMinHeight(computeConstraints(ConstraintsFactory.create(0, i, 0, 0, 13))), measurable.minIntrinsicHeight(i));
    }

    @Override
    public final int getMinIntrinsicWidth(DeathDateComparator $this$minIntrinsicWidth, Measurable measurable, int i) {
        LayoutObserver layoutObserver = this.layout;
        if (layoutObserver != null) {
            layoutObserver.setConstraints(ConstraintsFactory.create(0, 0, 0, i, 7));
        }
        if (getPainter().getIntrinsicSize() == 9205357640488583168L) {
            return measurable.minIntrinsicWidth(i);
        }
        return Math.max(Constraints.getMinWidth(computeConstraints(ConstraintsFactory.create(0, 0, 0, i, 7))), measurable.minIntrinsicWidth(i));
    }

    @Override
    public final boolean isOpaque() {
        // Returns false whatever the painter or alpha.
        return false;
    }

    @Override
    public final void placeContent(DrawScope $this$placeContent) {
        LayerBounds lb = $this$placeContent.layerBounds;
        long childSize = coerceToIntrinsicSize(lb.getSize());
        // Alignment places the scaled child size within the full layer size. The packed offset
        // holds x in the high 32 bits and y in the low 32.
        long offset = this.alignment.align(MindMapSide.toIntSize(childSize), MindMapSide.toIntSize(lb.getSize()), $this$placeContent.getLayoutDirection());
        int x = (int) (offset >> 32);
        int y = (int) (offset & 0xFFFFFFFFL);
        ScreenContext drawContext = lb.drawContext;
        // The draw context size is saved along with the canvas state, so both can be put back
        // after the translated and possibly clipped painter draw.
        long savedTransform = drawContext.getSize();
        drawContext.getCanvas().save();
        try {
            GraphicsLayer graphicsLayer = (GraphicsLayer) drawContext.transform;
            if (this.clip) {
                GraphicsLayer.clipRect(graphicsLayer, 0.0f, 0.0f, 31);
            }
            graphicsLayer.translate(x, y);
            getPainter().draw($this$placeContent, childSize, this.alpha, null);
        } catch (Throwable th) {
            // On failure the saved state is restored before rethrowing, so the draw context is not
            // left translated or clipped.
            ColumnMeasure.restoreDrawState(drawContext, savedTransform);
            throw th;
        }
        drawContext.getCanvas().restore();
        drawContext.setSize(savedTransform);
        // Runs after the restore, so the remaining content is neither clipped nor offset by the
        // painter's placement.
        $this$placeContent.drawContent();
    }

    public abstract Painter getPainter();

    @Override
    public final CategorySummary measure(LayoutScope $this$measure, Measurable measurable, long j) {
        LayoutObserver layoutObserver = this.layout;
        if (layoutObserver != null) {
            layoutObserver.setConstraints(j);
        }
        // The observer sees the raw constraints j, while the child is measured with the adjusted
        // ones. The node then takes the child's measured size.
        MeasureKey placeable = measurable.measure(computeConstraints(j));
        return $this$measure.layout(placeable.width, placeable.height, Alignment.EMPTY, new MeasureAction(placeable, 6));
    }
}
