/*
 * Paints a line chart onto a DrawScope from back to front: the y axis, x labels, dashed horizontal
 * markers, each series as a fill, a stroke and dots, and last a vertical selection line. Every
 * input is fixed at construction, so one instance can serve as a Canvas draw lambda until an input
 * changes. Data maps to pixels through the bounds, the x range minValue..maxValue and the y window
 * yMin..yMin + yRange.
 */
package app.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.verticalGradient
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Density
import kotlin.math.abs

class ChartDrawer(
    private val bounds: Rect,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val textMeasurer: TextMeasurer,
    private val textStyle: TextStyle,
    private val labelColor: Color,
    private val gridColor: Color,
    private val unit: String,
    private val points: ArrayList<ChartPoint>,
    private val maxLabels: Int,
    private val markers: List<ChartMarker>,
    private val lines: List<ChartSeries>,
    private val selectedValue: Float?,
    private val minValue: Float,
    private val maxValue: Float,
    private val density: Density,
    private val yMin: Float,
    private val yRange: Float,
) : (DrawScope) -> Unit {
    override operator fun invoke(scope: DrawScope) {
        scope.drawYAxis(bounds, valueRange, textMeasurer, textStyle, labelColor, gridColor, unit)
        val top = bounds.top
        val bottom = bounds.bottom

        // sortedBy returns a new list, so the caller's points keep their order.
        val sortedPoints = points.sortedBy { it.x }
        val xPx = XToPxMapper(bounds, minValue, maxValue)

        if (sortedPoints.isNotEmpty()) {
            // Every step-th label is drawn, plus the last one
            val step = if (sortedPoints.size <= maxLabels) {
                1
            } else {
                val gaps = (maxLabels - 1).coerceAtLeast(1)
                (sortedPoints.size - 1 + gaps - 1) / gaps
            }
            val labelIndices = sortedPoints.indices.filter { idx ->
                idx % step == 0 || idx == sortedPoints.lastIndex
            }

            for (idx in labelIndices) {
                val point = sortedPoints[idx]
                val layout = textMeasurer.measure(point.label, textStyle)
                val labelWidth = layout.size.width.toFloat()
                // Each label is centred on its point's x, then clamped to the canvas width.
                val labelX = xPx.invoke(point.x) - labelWidth / 2f
                // maxX is floored at 0 because coerceIn throws when its minimum exceeds its
                // maximum, as it would for a label wider than the canvas, which is then pinned to
                // x 0.
                val maxX = (scope.size.width - labelWidth).coerceAtLeast(0f)
                scope.drawText(layout, labelColor, Offset(labelX.coerceIn(0f, maxX), bottom + 3f))
            }
        }

        for (marker in markers) {
            // yMin maps to bottom and yMin + yRange to top: with top 10, bottom 210, yMin 0 and
            // yRange 100, a value of 25 lands at 210 - 200 * 0.25 = 160.
            val y = bottom - (bottom - top) * ((marker.value - yMin) / yRange)
            // Markers outside the window are skipped, not clamped, and a non-finite y from a zero
            // yRange also fails this check.
            if (y in top..bottom) {
                scope.drawLine(
                    color = Color(marker.color),
                    start = Offset(bounds.left, y),
                    end = Offset(bounds.right, y),
                    strokeWidth = density.density * 1f,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(density.density * 4f, density.density * 3f),
                    ),
                )
            }
        }

        for (line in lines) {
            if (line.points.isNotEmpty()) {
                // Unlike markers, series points are not clipped to the y window.
                val offsets = line.points.sortedBy { it.x }.map { point ->
                    Offset(
                        scaleValue(minValue, maxValue, point.x, bounds),
                        bottom - (bottom - top) * ((point.y - yMin) / yRange),
                    )
                }

                // The stroke path is dropped to bottom at both ends and closed, and the gradient
                // fades from 22% to 2% alpha.
                if (line.filled && offsets.size >= 2) {
                    val area = buildLinePath(offsets)
                    area.lineTo(offsets.last().x, bottom)
                    area.lineTo(offsets.first().x, bottom)
                    area.close()
                    scope.drawPath(
                        area,
                        Brush.verticalGradient(
                            colors = listOf(line.color.copy(alpha = 0.22f), line.color.copy(alpha = 0.02f)),
                            startY = top,
                            endY = bottom,
                        ),
                    )
                }

                // The stroke follows the fill so it stays on top, and a single-point series shows
                // only its dot.
                if (offsets.size >= 2) {
                    scope.drawPath(
                        buildLinePath(offsets),
                        line.color,
                        style = Stroke(
                            width = density.density * 2f,
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round,
                        ),
                    )
                }

                for (offset in offsets) {
                    // A dot's x is turned back into a data value and compared within 0.001, which
                    // absorbs rounding from the pixel round trip.
                    val selected = selectedValue != null &&
                        abs(unscaleValue(minValue, maxValue, offset.x, bounds) - selectedValue) < 0.001f
                    scope.drawCircle(
                        line.color,
                        radius = density.density * (if (selected) 5.5f else 3f),
                        center = offset,
                    )
                }
            }
        }

        // The line is drawn whether or not any series has a point at this x.
        selectedValue?.let { v ->
            val selectedX = scaleValue(minValue, maxValue, v, bounds)
            scope.drawLine(
                color = AccentColor.copy(alpha = 0.28f),
                start = Offset(selectedX, top),
                end = Offset(selectedX, bottom),
                strokeWidth = density.density * 1f,
            )
        }
    }
}
