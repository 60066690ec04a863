/*
 * Reads the stroke width and the smaller size from `drawScope` and derives a ring radius from
 * them. It then draws a `circleColor` fill and a `crossColor` ring and diagonal. Both diagonal
 * endpoints are made by unpacking the point from `s0()`, offsetting its coordinates, and packing
 * them back into a `Long`.
 */
package app.richtext

/** Draws a filled disc, an outlined ring and one diagonal stroke across it. */
class CircleCrossDrawer(
    val circleColor: Long,
    val crossColor: Long,
) : Function1<b2.d_2, Unit> {

    override fun invoke(drawScope: b2.d_2) {
        val strokeWidth = drawScope.f0(1.5f)
        val minDimension = y1.e_2.c(drawScope.e())
        b2.d_2.D(drawScope, circleColor, 0.0f, 0L, null, 126)
        val stroke = b2.h_2(strokeWidth, 0.0f, 0, 0, null, 30)
        // Pulling the radius in by half the stroke keeps the ring's outer edge inside the bounds.
        // For example, a size of 100 and a stroke of 3 give a radius of 48.5.
        val radius = minDimension / 2f - strokeWidth / 2f
        b2.d_2.D(drawScope, crossColor, radius, 0L, stroke, 108)
        // 0.7071 ≈ cos(45°): end points of the diagonal lie on the ring
        val halfDiag = radius * 0.7071f
        val startX = Float.fromBits((drawScope.s0() shr 32).toInt()) + halfDiag
        val startY = Float.fromBits((drawScope.s0() and 0xffffffffL).toInt()) - halfDiag
        // X goes in the high 32 bits and Y in the low 32. Y's bits are masked so that sign
        // extension from `toLong()` cannot overwrite X.
        val start = (startY.toRawBits().toLong() and 0xffffffffL) or (startX.toRawBits().toLong() shl 32)
        val endX = Float.fromBits((drawScope.s0() shr 32).toInt()) - halfDiag
        val endY = Float.fromBits((drawScope.s0() and 0xffffffffL).toInt()) + halfDiag
        val end = (endY.toRawBits().toLong() and 0xffffffffL) or (endX.toRawBits().toLong() shl 32)
        b2.d_2.l(
            drawScope,
            crossColor,
            start,
            end,
            strokeWidth, null, 480
        )
    }
}
