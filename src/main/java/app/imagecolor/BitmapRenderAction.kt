/*
 * Produces the edited bitmap for one edit mode together with its dominant color, and is run as a
 * function value. Gamma and contrast remap every channel through a 256-entry lookup table, and the
 * stroke mode paints strokes onto a mutable copy. Every path ends by computing the dominant color
 * of whichever bitmap resulted.
 */
package app.imagecolor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Applies the effect of [mode] to [bitmap] and pairs the result with
 * [ColorUtils.dominantColor] of it.
 */
internal class BitmapRenderAction(
    private val mode: EditMode,
    private val bitmap: Bitmap,
    private val amount: Double,
    private val strokes: List<Stroke>,
) : () -> Pair<Bitmap, Int?> {
    override fun invoke(): Pair<Bitmap, Int?> {
        var result = bitmap
        // Branches on the declaration order of EditMode, so reordering its constants changes which
        // effect runs. A zero amount or an empty stroke list leaves result as the same input
        // bitmap object.
        when (mode.ordinal) {
            0 -> {
                if (amount != 0.0) {
                    result = ColorUtils.applyLookup(result, ColorUtils.buildGammaLut(amount))
                }
            }
            1 -> {
                if (amount != 0.0) {
                    val contrastFactor = 2.0.pow(amount)
                    // Stretches each channel around the midpoint as 2^amount*(i-127.5)+127.5,
                    // clamped to 0..255. For amount -1 the factor is 0.5, so 0 maps to 64 and 255
                    // maps to 191; for amount 1, an input of 40 clamps to 0.
                    val lut = IntArray(256) { i: Int ->
                        val input = i / 255.0
                        val adjusted = contrastFactor * (input - 0.5) + 0.5
                        (adjusted.coerceIn(0.0, 1.0) * 255.0).roundToInt().coerceIn(0, 255)
                    }
                    result = ColorUtils.applyLookup(result, lut)
                }
            }
            2 -> {
                if (!strokes.isEmpty()) {
                    // Draws on a mutable ARGB_8888 copy so the caller's bitmap is left untouched.
                    result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val canvas = Canvas(result)
                    for (stroke in strokes) {
                        val paint = Paint(1)
                        val color = stroke.color
                        val width = stroke.width
                        val points = stroke.points
                        paint.setColor(color)
                        // A one-point stroke becomes a filled dot whose diameter equals the stroke
                        // width. Longer strokes are joined segment by segment with round caps and
                        // joins.
                        if (points.size == 1) {
                            val point = points.first()
                            canvas.drawCircle(point.x, point.y, width / 2, paint)
                        } else {
                            paint.setStyle(Paint.Style.STROKE)
                            paint.setStrokeWidth(width)
                            paint.setStrokeCap(Paint.Cap.ROUND)
                            paint.setStrokeJoin(Paint.Join.ROUND)
                            val path = Path()
                            points.forEachIndexed { index, point2 ->
                                if (index == 0) {
                                    path.moveTo(point2.x, point2.y)
                                } else {
                                    path.lineTo(point2.x, point2.y)
                                }
                            }
                            canvas.drawPath(path, paint)
                        }
                    }
                }
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        val integer: Int? = ColorUtils.dominantColor(result)
        return Pair(result, integer)
    }
}
