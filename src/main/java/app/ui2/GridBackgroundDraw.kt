/*
 * Converts dashSpacing and strokeWidth to pixels with the scope's own density. It then draws lines
 * stepping from 0 by that spacing, first vertical lines across the width, then horizontal lines
 * down the height.
 */
package app.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

// Draws vertical and horizontal lines at a fixed spacing over the whole area
class GridBackgroundDraw(
    val dashSpacing: Dp,
    val strokeWidth: Dp,
    val lineColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScopeParam: DrawScope) {
        val dashPx = with(drawScopeParam) {
            dashSpacing.toPx()
        }

        val strokeWidthPx = with(drawScopeParam) {
            strokeWidth.toPx()
        }

        val drawScope = drawScopeParam

        var x = 0f
        // The far edge is inclusive: width 100 and spacing 25 draw lines at 0, 25, 50, 75 and 100.
        // The spacing must be above zero for this loop, and the one below, to end.
        while (x <= drawScope.size.width) {
            drawScope.drawLine(
                color = lineColor,
                start = Offset(x, 0f),
                end = Offset(x, drawScope.size.height),
                strokeWidth = strokeWidthPx
            )

            x += dashPx
        }

        var y = 0f
        while (y <= drawScope.size.height) {
            drawScope.drawLine(
                color = lineColor,
                start = Offset(0f, y),
                end = Offset(drawScope.size.width, y),
                strokeWidth = strokeWidthPx
            )

            y += dashPx
        }
    }
}
