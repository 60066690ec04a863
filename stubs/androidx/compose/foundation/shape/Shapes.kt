// Stand-in for Compose foundation's shapes (androidx.compose.foundation.shape): rounded-corner shapes and
// the circle, as values carried to backgrounds, borders and clips. Minified names: f0.d_2
// RoundedCornerShape, f0.e_2 its helpers (a CircleShape, a(dp) a shape with equal corners).
@file:JvmName("ShapesKt")

package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corners in Dp, or in percent of the shorter side when [percent] is set. */
data class RoundedCornerShape(val topStart: Dp, val topEnd: Dp, val bottomEnd: Dp, val bottomStart: Dp, val percent: Int? = null) : Shape

fun RoundedCornerShape(size: Dp) = RoundedCornerShape(size, size, size, size)
fun RoundedCornerShape(percent: Int) = RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp, percent)
fun RoundedCornerShape(size: Float) = RoundedCornerShape(Dp(size))
fun RoundedCornerShape(topStart: Dp = 0.dp, topEnd: Dp = 0.dp, bottomEnd: Dp = 0.dp, bottomStart: Dp = 0.dp) =
    RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart, null)

val CircleShape: RoundedCornerShape = RoundedCornerShape(50)

/** The shape helpers as the decompiled code calls them (minified f0.e_2). */
object RoundedCornerShapeKt {
    /** CircleShape (a). */
    @JvmField val a: RoundedCornerShape = CircleShape
    /** RoundedCornerShape(size in Dp) (a). */
    @JvmStatic fun a(size: Float): RoundedCornerShape = RoundedCornerShape(Dp(size))
}
