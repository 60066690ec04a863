/*
 * Lays out a bar chart inside a BoxWithConstraints. From scope.maxWidth, chartHeight and the four
 * paddings it derives the plot Rect, a per-group slot width and a clamped bar width, then emits
 * one full-width box node. When labelDraw is set, two BarChartPointerHandler instances, with last
 * argument 0 and 1, are chained on the box modifier. Drawing is a BarChartCanvasContent handed to
 * q.o_2.a, and a SelectionTooltip follows when a valid selectedIndex and an overlay are set.
 * Handlers and canvas content live in remembered slots and are rebuilt only when a captured input
 * reports a change, so slot reads must run in the same order on every pass.
 */
package app.ui2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.lambdas.IndexedContentLambda

class BarChartBoxContent(
    val density: Density,
    val startPadding: Float,
    val topPadding: Float,
    val endPadding: Float,
    val bottomPadding: Float,
    val entries: List<BarGroup>,
    val spacing: Float,
    val columns: Int,
    val minBarHeight: Float,
    val maxBarHeight: Float,
    val labelDraw: ((Int) -> Unit)?,
    val chartHeight: Dp,
    val selectedIndex: Int?,
    val barColor: Color,
    val fontFamily: ClosedFloatingPointRange<Float>,
    val textStyle: TextMeasurer,
    val fontWeight: TextStyle,
    val labelColor: Color,
    val selectedColor: Color,
    val unit: String,
    val labelSize: Float,
    val labelOffset: Float,
    val strokeWidth: Float,
    val selectedOverlay: ((Int, Composer, Int) -> Unit)?
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When the scope's bits (mask 6) are unset, the composer compares the scope and records 4
        // for changed or 2 for same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // The first argument is true unless the masked bits equal 18, meaning bits 2 and 16 are
        // set and bit 0 is clear; bit 0 is passed through as the second argument.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val widthPx = with(density) { scope.maxWidth.toPx() }
            val bottomPx = with(density) { chartHeight.toPx() }
            // Keeps the plot at least 1px wide when the box is narrower than both paddings: width
            // 30, startPadding 40 and endPadding 10 give 20, which is raised to 41.
            val right = (widthPx - endPadding).coerceAtLeast(startPadding + 1f)
            val bottom = (bottomPx - bottomPadding).coerceAtLeast(topPadding + 1f)
            val bounds = Rect(startPadding, topPadding, right, bottom)
            // Each group gets an equal share of the plot width, and an empty list divides by 1.
            // Width 400, startPadding 40, endPadding 10 and 5 groups give right 390 and slotWidth
            // 70.
            val slotWidth = (right - startPadding) / entries.size.coerceAtLeast(1)
            // 72% of the slot holds all columns and their gaps: slotWidth 70, spacing 4 and
            // columns 2 give (50.4 - 4) / 2 = 23.2.
            val barWidth = ((slotWidth * 0.72f) - spacing * (columns - 1)) / columns
            // coerceIn throws if minBarHeight is greater than maxBarHeight.
            val layoutBarWidth = barWidth.coerceIn(minBarHeight, maxBarHeight)
            val labelDraw = this.labelDraw
            val optionalGestures: Modifier
            if (labelDraw == null) {
                // An empty group with its own key keeps this branch's group structure distinct
                // from the other branch and balanced.
                composer.startReplaceGroup(-2114862674)
                composer.endReplaceGroup()
                optionalGestures = Modifier
            } else {
                // Pointer handlers are only installed when a selection callback is set
                composer.startReplaceGroup(-2114813973)
                val primaryChanged = composer.changed(labelDraw) or composer.changedInstance(entries) or
                    composer.changed(bounds) or composer.changed(slotWidth)
                // rememberedValue returns the next slot in order, and the two handler blocks read
                // consecutive slots, so adding, removing or reordering them shifts every later
                // slot.
                var primaryHandler = composer.rememberedValue()
                if (primaryChanged || primaryHandler === Composer.Empty) {
                    primaryHandler = BarChartPointerHandler(labelDraw, entries, bounds, slotWidth, 0)
                    composer.updateRememberedValue(primaryHandler)
                }
                // entries and bounds are also pointerInput keys, so input handling restarts when
                // either of them changes.
                val primaryGestures = Modifier.pointerInput(entries, bounds, primaryHandler as PointerInputEventHandler)
                val secondaryChanged = composer.changed(labelDraw) or composer.changedInstance(entries) or
                    composer.changed(bounds) or composer.changed(slotWidth)
                var secondaryHandler = composer.rememberedValue()
                if (secondaryChanged || secondaryHandler === Composer.Empty) {
                    secondaryHandler = BarChartPointerHandler(labelDraw, entries, bounds, slotWidth, 1)
                    composer.updateRememberedValue(secondaryHandler)
                }
                optionalGestures = primaryGestures.pointerInput(entries, bounds, secondaryHandler as PointerInputEventHandler)
                composer.endReplaceGroup()
            }
            val boxModifier = Modifier.fillMaxWidth(1f).height(chartHeight).then(optionalGestures)

            // Layout node of the box that hosts the canvas and the selection overlay
            val measurePolicy = w.q_2.d(s1.b_2.a, false)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = s1.a_2.c(composer, boxModifier)
            composer.startReusableNode()
            // inserting is true on the node's first composition, which creates the node; later
            // passes reuse the existing node.
            if (composer.inserting) {
                composer.createNode(s2.g_2.b)
            } else {
                composer.useNode()
            }
            b1.u_2.J(composer, measurePolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, hashCode, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)

            val canvasModifier = Modifier.fillMaxWidth(1f).height(chartHeight)
            // Colors are compared by their raw Long value, so a change to any one of them rebuilds
            // the cached canvas content.
            val dependenciesChanged = composer.changed(selectedIndex) or composer.changedInstance(entries) or
                composer.changed(barColor.value.toLong()) or composer.changed(bounds) or
                composer.changed(slotWidth) or composer.changed(fontFamily) or composer.changed(textStyle) or
                composer.changed(fontWeight) or composer.changed(labelColor.value.toLong()) or
                composer.changed(selectedColor.value.toLong()) or composer.changed(unit) or
                composer.changed(layoutBarWidth) or composer.changed(spacing) or composer.changed(labelSize) or
                composer.changed(labelOffset) or composer.changed(strokeWidth)
            val canvasChanged = composer.changed(6) or dependenciesChanged
            var drawHints = composer.rememberedValue()
            if (canvasChanged || drawHints === Composer.Empty) {
                // Arguments are positional and their names differ: labelColor becomes textColor,
                // selectedColor becomes labelColor, barColor becomes the selected-slot fill
                // gridColor, layoutBarWidth becomes barWidth, spacing becomes barGap, labelSize
                // becomes minValue and labelOffset becomes valueRange.
                drawHints = BarChartCanvasContent(
                    selectedIndex,
                    bounds,
                    fontFamily,
                    textStyle,
                    fontWeight,
                    labelColor,
                    selectedColor,
                    unit,
                    entries,
                    barColor,
                    slotWidth,
                    layoutBarWidth,
                    spacing,
                    labelSize,
                    labelOffset,
                    strokeWidth
                )
                composer.updateRememberedValue(drawHints)
            }
            @Suppress("UNCHECKED_CAST")
            q.o_2.a(canvasModifier, drawHints as (DrawScope) -> Unit, composer, 0)

            val index = selectedIndex
            val overlay = selectedOverlay
            // A null, negative or out-of-range index, or a missing overlay, shows no tooltip. The
            // else branch still opens its own group, so the end call below stays balanced.
            if (index != null && index >= 0 && index < entries.size && overlay != null) {
                composer.startReplaceGroup(602517135)
                SelectionTooltip(
                    (index + 0.5f) * slotWidth + startPadding,
                    startPadding,
                    right,
                    m1.f_2.e(-1532792481, IndexedContentLambda(7, overlay, index), composer),
                )
            } else {
                composer.startReplaceGroup(595038664)
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            // Skips the whole content when the flags report that nothing changed.
            composer.skipToGroupEnd()
        }
    }
}
