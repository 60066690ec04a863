/*
 * Draws a burst of small rotated rectangles, one per Piece, for a single overall progress value.
 * Each piece waits for its own delay, then spreads sideways, arcs while falling, spins toward its
 * full rotation and fades out near its end.
 */
package app.memory.mascot

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.sin

class CanvasWaveLambda(
    val amplitude: Float,
    val particles: List<Piece>,
    val progress: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(draw: DrawScope) {
        with(draw) {
            val center = Offset(size.width / 2f, size.height * amplitude)
            val widthPx = 7.dp.toPx()
            val heightPx = 11.dp.toPx()
            for (piece in particles) {
                // Maps global progress into the piece's own 0..1 window, from its delay up to
                // 0.85; for example, delay 0.25 at progress 0.55 gives 0.3 / 0.6 = 0.5.
                val local = ((progress - piece.delay) / (0.85f - piece.delay)).coerceIn(0f, 1f)
                if (local <= 0f) continue
                val eased = FastOutSlowInEasing.transform(local)
                val x = piece.offsetX.toPx() * eased + center.x
                // A quadratic fall of up to 160 dp, plus a sine arc that peaks at eased 0.5 and is
                // back to zero at 1.
                val y = 160.dp.toPx() * local * local +
                    (piece.offsetY.toPx() * sin(eased * PI.toFloat()) + center.y)
                // Fades linearly over the last 30 percent, so local 0.85 gives alpha 0.5.
                val alpha = if (local > 0.7f) (1f - local) / 0.3f else 1f
                val rotation = piece.rotation * local
                withTransform(
                    {
                        rotate(rotation, pivot = Offset(x, y))
                    },
                ) {
                    drawRect(
                        color = piece.color.copy(alpha = alpha),
                        topLeft = Offset(x - widthPx / 2f, y - heightPx / 2f),
                        size = Size(widthPx, heightPx),
                    )
                }
            }
        }
    }
}
