/*
 * Calls D on the drawer once per scale step from start up to end, but only when the drawer's
 * packed width and height are both positive.
 */
package app.membership.ui

class BehindDrawer(
    private val start: Float,
    private val end: Float,
    private val strokeColor: Long,
    private val fillColor: Long,
    private val brush: b2.h_2,
) : Function1<b2.d_2, Unit> {
    override fun invoke(drawer: b2.d_2) {
        // e() packs width into the high and height into the low 32 bits
        if (!(Float.fromBits((drawer.e() shr 32).toInt()) <= 0.0f) &&
            !(Float.fromBits((drawer.e() and 0xffffffffL).toInt()) <= 0.0f)
        ) {
            // Start also serves as the step, so start 0.25 and end 1.0 give four calls, at scales
            // 0.25, 0.5, 0.75 and 1.0.
            var scale = start
            val step = start
            while (scale <= end) {
                b2.d_2.D(drawer, strokeColor, scale, fillColor, brush, 104)
                scale += step
            }
        }
    }
}
