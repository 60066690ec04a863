// Stand-in for Jetpack Glance's layout (androidx.glance.layout): Box, Row, Column, Spacer and the size and
// padding modifiers, as nodes of the stand-in Compose runtime (see androidx/glance/Glance.kt).
package androidx.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier

class Alignment(val horizontal: Horizontal, val vertical: Vertical) {
    @JvmInline value class Horizontal(val gravity: Int) {
        companion object {
            val Start = Horizontal(android.view.Gravity.START)
            val CenterHorizontally = Horizontal(android.view.Gravity.CENTER_HORIZONTAL)
            val End = Horizontal(android.view.Gravity.END)
        }
    }

    @JvmInline value class Vertical(val gravity: Int) {
        companion object {
            val Top = Vertical(android.view.Gravity.TOP)
            val CenterVertically = Vertical(android.view.Gravity.CENTER_VERTICAL)
            val Bottom = Vertical(android.view.Gravity.BOTTOM)
        }
    }

    val gravity: Int get() = horizontal.gravity or vertical.gravity

    /**
     * Only five of Glance's nine alignments exist here. TopCenter, CenterStart, BottomStart and
     * BottomCenter are absent.
     */
    companion object {
        val TopStart = Alignment(Horizontal.Start, Vertical.Top)
        val TopEnd = Alignment(Horizontal.End, Vertical.Top)
        val Center = Alignment(Horizontal.CenterHorizontally, Vertical.CenterVertically)
        val CenterEnd = Alignment(Horizontal.End, Vertical.CenterVertically)
        val BottomEnd = Alignment(Horizontal.End, Vertical.Bottom)
    }
}

@JvmInline
value class ContentScale(val value: Int) {
    companion object {
        val Crop = ContentScale(0)
        val Fit = ContentScale(1)
        val FillBounds = ContentScale(2)
    }
}

/** A width or height: an exact size, or filling the parent. */
sealed interface Dimension {
    /**
     * Only an exact size and Fill exist in this stub. Glance's Dimension also has Wrap, Expand and
     * resource sizes.
     */
    class Exact(val dp: Dp) : Dimension
    object Fill : Dimension
}

class WidthModifier(val width: Dimension) : GlanceModifier.Element
class HeightModifier(val height: Dimension) : GlanceModifier.Element
class PaddingModifier(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp) : GlanceModifier.Element

fun GlanceModifier.width(width: Dp): GlanceModifier = then(WidthModifier(Dimension.Exact(width)))
fun GlanceModifier.height(height: Dp): GlanceModifier = then(HeightModifier(Dimension.Exact(height)))
fun GlanceModifier.size(size: Dp): GlanceModifier = width(size).height(size)
fun GlanceModifier.fillMaxWidth(): GlanceModifier = then(WidthModifier(Dimension.Fill))
fun GlanceModifier.fillMaxHeight(): GlanceModifier = then(HeightModifier(Dimension.Fill))
fun GlanceModifier.fillMaxSize(): GlanceModifier = fillMaxWidth().fillMaxHeight()
fun GlanceModifier.padding(all: Dp): GlanceModifier = then(PaddingModifier(all, all, all, all))
fun GlanceModifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): GlanceModifier =
    then(PaddingModifier(horizontal, vertical, horizontal, vertical))
fun GlanceModifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): GlanceModifier =
    then(PaddingModifier(start, top, end, bottom))

private fun container(kind: String, modifier: GlanceModifier, gravity: Int, content: @Composable () -> Unit) =
    emitNode(currentComposer, kind, null, { it.modifier = modifier; it.measurePolicy = gravity }) { content() }

@Composable
fun Box(modifier: GlanceModifier = GlanceModifier, contentAlignment: Alignment = Alignment.TopStart, content: @Composable () -> Unit) =
    container("GlanceBox", modifier, contentAlignment.gravity, content)

@Composable
fun Row(
    modifier: GlanceModifier = GlanceModifier, horizontalAlignment: Alignment.Horizontal = Alignment.Horizontal.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Vertical.Top, content: @Composable () -> Unit,
) = container("GlanceRow", modifier, horizontalAlignment.gravity or verticalAlignment.gravity, content)

@Composable
fun Column(
    modifier: GlanceModifier = GlanceModifier, verticalAlignment: Alignment.Vertical = Alignment.Vertical.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Horizontal.Start, content: @Composable () -> Unit,
) = container("GlanceColumn", modifier, horizontalAlignment.gravity or verticalAlignment.gravity, content)

@Composable
fun Spacer(modifier: GlanceModifier = GlanceModifier) = container("GlanceSpacer", modifier, 0) {}
