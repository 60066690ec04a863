// Stand-in for Compose UI's draw modifiers (clip, alpha, rotate, scale, shadow, drawBehind,
// drawWithContent ...): carried in the modifier chain; nothing is drawn, so their blocks never run.
@file:JvmName("DrawKt")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.plain
import androidx.compose.ui.unit.Dp

fun Modifier.clip(shape: Shape): Modifier = plain("clip", shape)
fun Modifier.clipToBounds(): Modifier = plain("clipToBounds")
fun Modifier.alpha(alpha: Float): Modifier = plain("alpha", alpha)
fun Modifier.rotate(degrees: Float): Modifier = plain("rotate", degrees)
fun Modifier.scale(scale: Float): Modifier = plain("scale", scale)
fun Modifier.shadow(elevation: Dp, shape: Shape = androidx.compose.ui.graphics.RectangleShape, clip: Boolean = elevation.value > 0f): Modifier =
    plain("shadow", elevation)
fun Modifier.drawBehind(onDraw: DrawScope.() -> Unit): Modifier = plain("drawBehind")
fun Modifier.drawWithContent(onDraw: ContentDrawScope.() -> Unit): Modifier = plain("drawWithContent")
