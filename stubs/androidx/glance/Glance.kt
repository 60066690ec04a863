// Stand-in for Jetpack Glance's core (androidx.glance): the modifier chain, images and the widget's size,
// as the widget code calls them. Glance composables run on the one stand-in Compose runtime and emit its
// nodes (kinds Glance*); appwidget/RenderRemoteViews.kt turns that tree into RemoteViews.
package androidx.glance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.DpSize
import androidx.glance.layout.ContentScale
import androidx.glance.unit.ColorProvider

/** An ordered chain of elements, read back by the renderer. */
interface GlanceModifier {
    fun <R> foldIn(initial: R, operation: (R, Element) -> R): R
    fun then(other: GlanceModifier): GlanceModifier = if (other === GlanceModifier) this else CombinedGlanceModifier(this, other)

    interface Element : GlanceModifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = operation(initial, this)
    }

    companion object : GlanceModifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = initial
        override fun then(other: GlanceModifier): GlanceModifier = other
    }
}

class CombinedGlanceModifier(private val outer: GlanceModifier, private val inner: GlanceModifier) : GlanceModifier {
    override fun <R> foldIn(initial: R, operation: (R, GlanceModifier.Element) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)
}

/** Identifies one placed widget. */
interface GlanceId

/** A drawable resource. */
class ImageProvider(val resId: Int)

/** Tints an image. */
class ColorFilter private constructor(val color: ColorProvider) {
    companion object {
        fun tint(colorProvider: ColorProvider) = ColorFilter(colorProvider)
    }
}

/** Background from a drawable or a color. */
class BackgroundModifier(val image: ImageProvider?, val color: ColorProvider?) : GlanceModifier.Element

fun GlanceModifier.background(imageProvider: ImageProvider): GlanceModifier = then(BackgroundModifier(imageProvider, null))
fun GlanceModifier.background(colorProvider: ColorProvider): GlanceModifier = then(BackgroundModifier(null, colorProvider))

/** The size the widget is composed at (SizeMode.Exact: the size it is shown at). */
val LocalSize: ProvidableCompositionLocal<DpSize> = staticCompositionLocalOf { DpSize.Zero }

class GlanceImageStyle(val provider: ImageProvider, val contentScale: ContentScale, val colorFilter: ColorFilter?)

@Composable
fun Image(
    provider: ImageProvider, contentDescription: String?, modifier: GlanceModifier = GlanceModifier,
    contentScale: ContentScale = ContentScale.Fit, colorFilter: ColorFilter? = null,
) = emitNode(currentComposer, "GlanceImage", null, {
    it.label = contentDescription
    it.modifier = modifier
    it.measurePolicy = GlanceImageStyle(provider, contentScale, colorFilter)
})
