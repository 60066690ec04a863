/*
 * Paints one frame of a grouped bar chart into a DrawScope: an optional fill over the selected
 * slot, the y axis through drawYAxis, one top-rounded bar per value, then labels under a subset of
 * slots. Groups are centred in equal slots that start at chartBounds.left. Each bar's height is
 * its value clamped to [minValue, fontFamily.endInclusive], shifted by minValue, divided by
 * valueRange and scaled to the height of the bounds.
 */
package app.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText

class BarChartCanvasContent(
    val selectedIndex: Int?,
    val chartBounds: Rect,
    val fontFamily: ClosedFloatingPointRange<Float>,
    val textStyle: TextMeasurer,
    val fontWeight: TextStyle,
    val textColor: Color,
    val labelColor: Color,
    val unit: String,
    val bars: List<BarGroup>,
    val gridColor: Color,
    val slotWidth: Float,
    val barWidth: Float,
    val barGap: Float,
    val minValue: Float,
    val valueRange: Float,
    val strokeWidth: Float
) : (DrawScope) -> Unit {

    override fun invoke(drawParams: DrawScope) {
        val bounds = chartBounds
        // Here right holds the baseline (bounds.bottom) and bottom holds the top edge; bars grow
        // upward from right.
        val right = bounds.bottom
        val bottom = bounds.top
        val left = bounds.left
        val idx = selectedIndex
        if (idx != null && idx >= 0 && idx < bars.size) {
            // Highlight the whole slot of the selected group
            drawParams.drawRect(
                color = gridColor,
                topLeft = Offset(idx * slotWidth + left, bottom),
                size = Size(slotWidth, right - bottom)
            )
        }
        drawParams.drawYAxis(bounds, fontFamily, textStyle, fontWeight, textColor, labelColor, unit)
        // Draw bars
        bars.forEachIndexed { index, group ->
            val barCount = group.bars.size
            // Zero bars give width 0 instead of a negative gap; 3 bars of width 20 with gap 4 give
            // 68.
            val groupWidth = barCount * barWidth + (barCount - 1).coerceAtLeast(0) * barGap
            // barY is the x of the leftmost bar: slot 1 with slotWidth 70 and left 40 is centred
            // at 145, and subtracting 34 gives 111.
            var barY = (index + 0.5f) * slotWidth + left - groupWidth / 2f
            for (barIndex in 0 until barCount) {
                val currentBar = group.bars[barIndex]
                // Value 50 with minValue 0, endInclusive 100 and valueRange 100 gives 0.5.
                val clamped = (currentBar.value.coerceIn(minValue, fontFamily.endInclusive) - minValue) / valueRange
                // With baseline 300 and top 20, a fraction of 0.5 puts the top of the bar at 160.
                val barY2 = right - (right - bottom) * clamped
                // Bars shorter than half a pixel are skipped
                if (right - barY2 > 0.5f) {
                    val path = Path()
                    // The top corners take radius strokeWidth and the bottom corners stay square,
                    // so bars sit flat on bounds.bottom.
                    path.addRoundRect(
                        RoundRect(
                            barY,
                            barY2,
                            barY + barWidth,
                            bounds.bottom,
                            CornerRadius(strokeWidth, strokeWidth),
                            CornerRadius(strokeWidth, strokeWidth),
                            CornerRadius.Zero,
                            CornerRadius.Zero
                        )
                    )
                    drawParams.drawPath(path, currentBar.color)
                }
                barY = barWidth + barGap + barY
            }
        }
        if (bars.isNotEmpty()) {
            // Only every labelStep-th label plus the last one is drawn
            val labelStep = if (bars.size > 6) (bars.size - 1 + 4) / 5 else 1
            val labelRows = bars.indices.filter { it % labelStep == 0 || it == bars.lastIndex }
            for (row in labelRows) {
                val measuredText = textStyle.measure(bars[row].label, fontWeight)
                val labelWidth = measuredText.size.width.toFloat()
                val centerX = (row + 0.5f) * slotWidth + left - labelWidth / 2f
                // The floor at 0 stops coerceIn from throwing when a label is wider than the
                // canvas; such a label is then drawn at x 0.
                val maxX = (drawParams.size.width - labelWidth).coerceAtLeast(0f)
                val drawX = centerX.coerceIn(0f, maxX)
                // Labels start 3px below the baseline.
                drawParams.drawText(measuredText, textColor, Offset(drawX, 3f + right))
            }
        }
    }
}
