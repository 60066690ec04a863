/*
 * Draws one of two figures, chosen by which constructor built the object. The first draws two
 * equal bars side by side, filled in startColor and then outlined in endColor, with scope.b()
 * called between the two passes. The second draws in startColor, then an endColor segment swept
 * from -90 degrees by the fraction, then an endColor stroke. Positions and sizes are packed as two
 * floats in one Long: the upper 32 bits hold x or width, and the lower 32 bits hold y or height.
 */
package app.gift

import app.design.IconCornerRadius
import app.design.IconStrokeWidth

class ProgressRingDrawer private constructor(
    private val caseIndex: Int,
    private val sweepFraction: Float,
    private val startColor: Long,
    private val endColor: Long
) : (Any?) -> Unit {

    /**
     * The argument order is what selects the case: passing sweepFraction first gives case 0, where
     * the value feeds the gap between the bars.
     */
    constructor(sweepFraction: Float, startColor: Long, endColor: Long) :
        this(0, sweepFraction, startColor, endColor)

    /**
     * Passing the colors first gives case 1, where the fraction sets the sweep.
     */
    constructor(startColor: Long, endColor: Long, sweepFraction: Float) :
        this(1, sweepFraction, startColor, endColor)

    override operator fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val scope = p1 as s2.i0_2
                val barGap = scope.f0(sweepFraction)
                val drawScope = scope.a
                // The two bars split the upper-half float of drawScope.e() minus the gap, so 100
                // with a gap of 10 gives bars 45 wide at x offsets 0 and 55.
                val barWidth = (Float.fromBits((drawScope.e() shr 32).toInt()) - barGap) / 2f
                val radius = scope.f0(IconCornerRadius)
                // Both halves of the packed corner radius hold the same value, so x and y rounding
                // match.
                val cornerRadius = (radius.toRawBits().toLong() shl 32) or
                    (radius.toRawBits().toLong() and 0xffffffffL)
                val strokeWidth = scope.f0(IconStrokeWidth)
                val offsets = listOf(0.0f, barWidth + barGap)
                // Filled bars below the content
                for (x in offsets) {
                    val topLeft = (0.0f.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
                    val height = Float.fromBits((drawScope.e() and 0xffffffffL).toInt())
                    val size = (barWidth.toRawBits().toLong() shl 32) or
                        (height.toRawBits().toLong() and 0xffffffffL)
                    b2.d_2.v0(scope, startColor, topLeft, size, cornerRadius, null, 240)
                }
                scope.b()
                // Outlined bars above the content, inset by half the stroke
                for (x in offsets) {
                    val inset = strokeWidth / 2f
                    val topLeft = ((x + inset).toRawBits().toLong() shl 32) or
                        (inset.toRawBits().toLong() and 0xffffffffL)
                    val height = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) - strokeWidth
                    // Width and height shrink by the whole stroke, half on each side, so a stroke
                    // of 2 turns a 45-wide bar at x into a 43-wide one starting at x + 1.
                    val size = ((barWidth - strokeWidth).toRawBits().toLong() shl 32) or
                        (height.toRawBits().toLong() and 0xffffffffL)
                    val stroke = b2.h_2(strokeWidth, 0.0f, 0, 0, null, 30)
                    b2.d_2.v0(scope, endColor, topLeft, size, cornerRadius, stroke, 224)
                }
            }

            else -> {
                val drawScope = p1 as b2.d_2
                val strokeWidth = drawScope.f0(1.8f)
                b2.d_2.D(drawScope, startColor, 0.0f, 0L, null, 126)
                // The sweep starts at -90 degrees, so a fraction of 0.25 gives 90 degrees, ending
                // at 0.
                val sweepAngle = sweepFraction * 360.0f
                b2.d_2.B(drawScope, endColor, -90.0f, sweepAngle, true, 0L, 0L, null, 1008)
                // The third value is half of y1.e_2.c(drawScope.e()) less the stroke width, so 48
                // with a stroke of 2 gives 23.
                b2.d_2.D(
                    drawScope,
                    endColor,
                    (y1.e_2.c(drawScope.e()) - strokeWidth) / 2,
                    0L,
                    b2.h_2(strokeWidth, 0.0f, 0, 0, null, 30),
                    108
                )
            }
        }
    }
}
