/*
 * Lays out a full-width, fixed-height chart box: it turns the width and the paddings into a plot
 * rectangle in pixels, adds pointer handling only when a selection callback is given, draws
 * through a remembered ChartDrawer on a Canvas and overlays a tooltip for the selected value. That
 * one rectangle is passed to drawing, pointer handling and tooltip placement, so all three map x
 * values the same way.
 */
package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Paddings are pixel values used as given, while height is in Dp and converted with density.
 */
class ChartFrame(
    private val density: Density,
    private val startPadding: Float,
    private val topPadding: Float,
    private val endPadding: Float,
    private val bottomPadding: Float,
    private val onSelect: ((Float) -> Unit)?,
    private val lines: List<ChartSeries>,
    private val points: ArrayList<ChartPoint>,
    private val minValue: Float,
    private val maxValue: Float,
    private val height: Dp,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val textMeasurer: TextMeasurer,
    private val textStyle: TextStyle,
    private val labelColor: Color,
    private val gridColor: Color,
    private val unit: String,
    private val maxLabels: Int,
    private val markers: List<ChartMarker>,
    private val yMin: Float,
    private val yRange: Float,
    private val selectedValue: Float?,
    private val selectedContent: (@Composable (Float) -> Unit)?,
) : (BoxWithConstraintsScope) -> Unit {
    /**
     * As BoxWithConstraints content, maxWidth gives the width the chart may take.
     */
    @Composable
    override operator fun invoke(p1: BoxWithConstraintsScope) {
        val width = with(density) { p1.maxWidth.toPx() }
        val heightPx = with(density) { height.toPx() }

        // startX is the plot's right edge, not a width; availableWidth and availableHeight are
        // likewise edge coordinates.
        val startX = width - endPadding

        // The plot area keeps at least one pixel in each direction
        val availableWidth = startX.coerceAtLeast(startPadding + 1f)
        // A 200 px height with 24 px bottom padding puts the bottom edge at 176; had it fallen to
        // topPadding or below, it would become topPadding + 1.
        val availableHeight = (heightPx - bottomPadding).coerceAtLeast(topPadding + 1f)

        // Rect takes left, top, right, bottom, so the plot spans startPadding..availableWidth
        // across and topPadding..availableHeight down.
        val xPaddingRange = Rect(startPadding, topPadding, availableWidth, availableHeight)

        // Without a callback the box gets a plain Modifier and installs no pointer handling.
        val modifier = if (onSelect != null) {
            // Two pointerInput modifiers are stacked, each holding a ChartPointerHandler that
            // differs only in its final argument, 0 or 1.
            Modifier
                .pointerInput(
                    lines,
                    xPaddingRange,
                    onSelect,
                    points,
                    minValue,
                    maxValue,
                    block = remember(onSelect, points, minValue, xPaddingRange, maxValue) {
                        // The pointer block is restarted when lines, the plot rectangle, the
                        // callback, points or x range change.
                        // The remembered handler is rebuilt when the callback, points or x range
                        // change.
                        ChartPointerHandler(onSelect, points, minValue, xPaddingRange, maxValue, 0)
                    },
                )
                .pointerInput(
                    lines,
                    xPaddingRange,
                    onSelect,
                    points,
                    minValue,
                    maxValue,
                    block = remember(onSelect, points, minValue, xPaddingRange, maxValue) {
                        ChartPointerHandler(onSelect, points, minValue, xPaddingRange, maxValue, 1)
                    },
                )
        } else {
            Modifier
        }

        // The pointer modifiers sit on the Box, so they cover the whole chart area, not only the
        // Canvas.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .then(modifier),
        ) {
            // onDraw is remembered with each ChartDrawer argument as a key, so a new drawer is
            // built only when some input changes; keys are compared with equals, so points is
            // compared by content.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height),
                onDraw = remember(
                    xPaddingRange,
                    valueRange,
                    textMeasurer,
                    textStyle,
                    labelColor,
                    gridColor,
                    unit,
                    points,
                    maxLabels,
                    minValue,
                    maxValue,
                    markers,
                    yMin,
                    yRange,
                    density,
                    lines,
                    selectedValue,
                ) {
                    ChartDrawer(
                        xPaddingRange,
                        valueRange,
                        textMeasurer,
                        textStyle,
                        labelColor,
                        gridColor,
                        unit,
                        points,
                        maxLabels,
                        markers,
                        lines,
                        selectedValue,
                        minValue,
                        maxValue,
                        density,
                        yMin,
                        yRange,
                    )
                },
            )

            // The tooltip needs both a selected value and content, and gets the selected x in
            // pixels with the plot's left and right edges.
            if (selectedValue != null && selectedContent != null) {
                SelectionTooltip(
                    scaleValue(minValue, maxValue, selectedValue, xPaddingRange),
                    startPadding,
                    availableWidth,
                ) {
                    selectedContent(selectedValue)
                }
            }
        }
    }
}
