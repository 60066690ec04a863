package app.memory.mascot

import domain.ReviewResult

/**
 * Draws the full track ring, then one arc per result sized by its share, clockwise from
 * 12 o'clock. A result with no colour in [colorByResult] is drawn in the track colour.
 */
class ProgressRingDrawer(
    val track: Long,
    val segments: ArrayList<Pair<ReviewResult, Float>>,
    val colorByResult: LinkedHashMap<ReviewResult, z1.s_2>,
) : (b2.d_2) -> Unit {
    override fun invoke(mapper: b2.d_2) {
        val stroke = mapper.f0(12)
        // Inset by half the stroke so the stroke stays inside the bounds, e.g. a 24 px stroke on a
        // 200 px canvas gives a 176 px arc at offset 12.
        val inset = stroke / 2
        val width = Float.fromBits((mapper.e() shr 32).toInt()) - stroke
        val height = Float.fromBits((mapper.e() and 0xffffffffL).toInt()) - stroke
        // Size and offset are packed as two float bit patterns in one Long.
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        val topLeft = (inset.toRawBits().toLong() shl 32) or (inset.toRawBits().toLong() and 0xffffffffL)
        val style = b2.h_2(stroke, 0.0f, 0, 0, null, 30)
        b2.d_2.B(mapper, track, 0.0f, 360.0f, false, topLeft, size, style, 832)
        // −90 degrees is 12 o'clock, and angles grow clockwise.
        var startAngle = -90.0f
        segments.forEach { (grade, fraction) ->
            if (fraction <= 0.0f) return@forEach
            val sweep = fraction * 360.0f
            val color = colorByResult[grade]
            b2.d_2.B(
                mapper, color?.a ?: track, startAngle, sweep, false,
                topLeft, size, b2.h_2(stroke, 0.0f, 0, 0, null, 30), 832,
            )
            // Shares summing to 1 end exactly where the first arc began.
            startAngle += sweep
        }
    }
}
