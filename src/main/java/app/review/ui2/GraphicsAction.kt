/*
 * Acts as one lambda whose job is picked by variant: 0 draws a progress ring in a DrawScope, 1 and
 * 2 return a strip of width value at the right or left edge of a layout, and the rest call a
 * z1.n0_2 layer with a factor derived from value. Each branch casts arg to the type it needs, so a
 * wrong argument throws; branches that only draw or call the layer fall through to return Unit.
 */
package app.review.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp

/**
 * 按 [variant] 分派的绘制 / 排除区域 / 图层 lambda，[value] 为各自使用的数值。
 */
public class GraphicsAction(
    val value: Float,
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = arg as DrawScope
                with(scope) {
                    val strokeWidth = 12.dp.toPx()
                    val inset = strokeWidth / 2
                    // Shrinking by one stroke and insetting by half keeps the stroke inside the
                    // bounds: if 12dp is 12px in a 100px box, the arc box is 88px wide at offset
                    // 6, so the stroke spans 0 to 100. The progress arc starts at -90 degrees, the
                    // top, and value 0.25 sweeps 90 degrees clockwise.
                    val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
                    // 底圈
                    drawArc(
                        color = ringTrackColor,
                        startAngle = 0f,
                        sweepAngle = 360f,
                        useCenter = false,
                        topLeft = Offset(inset, inset),
                        size = arcSize,
                        style = Stroke(width = strokeWidth),
                    )
                    // 进度弧，从顶部开始
                    drawArc(
                        color = ringProgressColor,
                        startAngle = -90f,
                        sweepAngle = value * 360f,
                        useCenter = false,
                        topLeft = Offset(inset, inset),
                        size = arcSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                    )
                }
            }
            1 -> {
                val c = arg as LayoutCoordinates
                // Width 300 with value 40 gives Rect(260, 0, 300, height).
                return Rect(
                    c.size.width - value,
                    0f,
                    c.size.width.toFloat(),
                    c.size.height.toFloat(),
                )
            }
            2 -> {
                val c = arg as LayoutCoordinates
                return Rect(0f, 0f, value, c.size.height.toFloat())
            }
            3 -> {
                val layer = arg as z1.n0_2
                layer.A(layer.r.a() * value)
            }
            else -> {
                val layer = arg as z1.n0_2
                // The factor rises linearly below 0.06, stays 1 up to 0.78, then falls over the
                // last 0.22: 0.03 gives 0.5, 0.5 gives 1, and 0.89 gives 0.5.
                layer.c(
                    if (value < 0.06f) {
                        value / 0.06f
                    } else if (value > 0.78f) {
                        ((1.0f - value) / 0.22f).coerceIn(0.0f, 1.0f)
                    } else {
                        1.0f
                    }
                )
            }
        }
        return Unit
    }
}
