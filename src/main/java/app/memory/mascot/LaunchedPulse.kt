package app.memory.mascot

/** Animates [scale] to 1 over 1.4 s when [reviewed] is at least 80 and [stillIdle] is false. */
class LaunchedPulse(
    val stillIdle: Boolean,
    val reviewed: Int,
    val scale: o.c_2,
) : suspend (za.z_2) -> Unit {
    override suspend fun invoke(scope: za.z_2) {
        // Below 80 reviews, or while still idle, the scale is left unchanged.
        if (!stillIdle && reviewed >= 80) {
            scale.c(1.0f, o.d_2.u(1400, 2, o.v_2.b))
        }
    }
}
