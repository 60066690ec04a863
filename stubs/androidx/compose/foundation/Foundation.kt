// Stand-in for Compose foundation's modifiers and basic composables (androidx.compose.foundation):
// background, border, clickable and its kin, toggleable/selectable, scrolling, Image and Canvas.
// clickable/combinedClickable/toggleable/selectable write their handler (and state) onto the node, so the
// host can click it; background, border and scrolling are carried. Image is a leaf node labelled with its
// content description; Canvas is a leaf whose drawing never runs. Minified names: q.o_2 these helpers as
// the decompiled code calls them, q.z1_2 ScrollState, q.j_2 OverscrollEffect, q.p1_2 its remember, q.j1_2
// MutatePriority.
@file:JvmName("FoundationKt")

package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberIn
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.NodeModifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.plain
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

// ---- clicks and toggles --------------------------------------------------------------------------------

/** clickable / combinedClickable: the node runs [onClick] when the host clicks it. */
class ClickableElement(val enabled: Boolean, val onClickLabel: String?, val role: Role?, val onClick: () -> Unit,
                       val onLongClick: (() -> Unit)? = null) : NodeModifier {
    override fun applyTo(node: LayoutNode) {
        node.onClick = onClick
        if (!enabled) node.enabled = false
        onClickLabel?.let { if (node.label == null) node.label = it }
        onLongClick?.let { node.extras["longClick"] = "yes" }
    }
}

/** toggleable / selectable: the node shows [checked] and flips it when clicked. */
class ToggleableElement(val checked: Boolean, val enabled: Boolean, val onClick: () -> Unit) : NodeModifier {
    override fun applyTo(node: LayoutNode) {
        node.checked = checked
        node.onClick = onClick
        if (!enabled) node.enabled = false
    }
}

fun Modifier.clickable(enabled: Boolean = true, onClickLabel: String? = null, role: Role? = null, onClick: () -> Unit): Modifier =
    then(ClickableElement(enabled, onClickLabel, role, onClick))

fun Modifier.clickable(interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean = true,
                       onClickLabel: String? = null, role: Role? = null, onClick: () -> Unit): Modifier =
    then(ClickableElement(enabled, onClickLabel, role, onClick))

fun Modifier.combinedClickable(enabled: Boolean = true, onClickLabel: String? = null, role: Role? = null, onLongClickLabel: String? = null,
                               onLongClick: (() -> Unit)? = null, onDoubleClick: (() -> Unit)? = null, onClick: () -> Unit): Modifier =
    then(ClickableElement(enabled, onClickLabel, role, onClick, onLongClick))

fun Modifier.combinedClickable(interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean = true,
                               onClickLabel: String? = null, role: Role? = null, onLongClickLabel: String? = null,
                               onLongClick: (() -> Unit)? = null, onDoubleClick: (() -> Unit)? = null, onClick: () -> Unit): Modifier =
    then(ClickableElement(enabled, onClickLabel, role, onClick, onLongClick))

fun Modifier.toggleable(value: Boolean, enabled: Boolean = true, role: Role? = null, onValueChange: (Boolean) -> Unit): Modifier =
    then(ToggleableElement(value, enabled) { onValueChange(!value) })

fun Modifier.selectable(selected: Boolean, enabled: Boolean = true, role: Role? = null, onClick: () -> Unit): Modifier =
    then(ToggleableElement(selected, enabled, onClick))

/** Press feedback (ripples): carried, not shown. */
interface Indication

val LocalIndication = androidx.compose.runtime.staticCompositionLocalOf<Indication?> { null }

fun Modifier.indication(interactionSource: MutableInteractionSource, indication: Indication?): Modifier = plain("indication")
fun Modifier.focusable(enabled: Boolean = true, interactionSource: MutableInteractionSource? = null): Modifier = plain("focusable")
fun Modifier.systemGestureExclusion(): Modifier = plain("systemGestureExclusion")

// ---- background and border -------------------------------------------------------------------------------

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = plain("background", color, shape)
fun Modifier.background(brush: Brush, shape: Shape = RectangleShape, alpha: Float = 1f): Modifier = plain("background", brush, shape)

class BorderStroke(val width: Dp, val brush: Brush) {
    constructor(width: Dp, color: Color) : this(width, androidx.compose.ui.graphics.SolidColor(color))
}

fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier = plain("border", width, color, shape)
fun Modifier.border(width: Dp, brush: Brush, shape: Shape): Modifier = plain("border", width, brush, shape)
fun Modifier.border(border: BorderStroke, shape: Shape = RectangleShape): Modifier = plain("border", border, shape)

// ---- scrolling -------------------------------------------------------------------------------------------

enum class MutatePriority { Default, UserInput, PreventUserInput }

/** A scroll position; the stand-in shows all content, so scrolling only moves the number. */
class ScrollState(initial: Int) : androidx.compose.foundation.gestures.ScrollableState {
    /** The position's state, under its minified name. */
    @JvmField val a = SnapshotMutableIntStateImpl(initial)
    val value: Int get() = a.intValue
    var maxValue: Int = Int.MAX_VALUE
        internal set
    val canScrollForward: Boolean get() = value < maxValue
    val canScrollBackward: Boolean get() = value > 0

    suspend fun scrollTo(value: Int): Float { val d = value - a.intValue; a.intValue = value.coerceAtLeast(0); return d.toFloat() }
    suspend fun animateScrollTo(value: Int, animationSpec: Any? = null) { scrollTo(value) }

    companion object {
        val Saver = androidx.compose.runtime.saveable.Saver<ScrollState, Int>({ it.value }, { ScrollState(it) })
    }
}

@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = rememberIn(currentComposer, emptyArray()) { ScrollState(initial) }

fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: Any? = null, reverseScrolling: Boolean = false): Modifier =
    plain("verticalScroll", state)

fun Modifier.horizontalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: Any? = null, reverseScrolling: Boolean = false): Modifier =
    plain("horizontalScroll", state)

/** Overscroll (stretch/glow): none in the stand-in. */
interface OverscrollEffect

@Composable
fun rememberOverscrollEffect(): OverscrollEffect? = null

fun Modifier.overscroll(overscrollEffect: OverscrollEffect?): Modifier = plain("overscroll")

// ---- Image and Canvas ---------------------------------------------------------------------------------

private fun image(composer: Composer, contentDescription: String?, modifier: Modifier, what: Any?) =
    emitNode(composer, "Image", modifier, { node ->
        node.label = contentDescription
        if (contentDescription == null && what != null) node.extras["image"] = what.toString()
    })

@Composable
fun Image(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, alignment: Alignment = Alignment.Center,
          contentScale: ContentScale = ContentScale.Fit, alpha: Float = DefaultAlpha, colorFilter: ColorFilter? = null) =
    image(currentComposer, contentDescription, modifier, painter)

@Composable
fun Image(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, alignment: Alignment = Alignment.Center,
          contentScale: ContentScale = ContentScale.Fit, alpha: Float = DefaultAlpha, colorFilter: ColorFilter? = null) =
    image(currentComposer, contentDescription, modifier, imageVector.name)

@Composable
fun Image(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier = Modifier, alignment: Alignment = Alignment.Center,
          contentScale: ContentScale = ContentScale.Fit, alpha: Float = DefaultAlpha, colorFilter: ColorFilter? = null) =
    image(currentComposer, contentDescription, modifier, null)

@Composable
fun Canvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) = emitNode(currentComposer, "Canvas", modifier)

// ---- the helpers as the decompiled code calls them ---------------------------------------------------------

/** background, border, scroll, Image and Canvas as static helpers (minified q.o_2); colors raw, widths in Dp. */
object FoundationModifiers {
    /** background(color, shape) (f). */
    @JvmStatic fun f(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color), shape)
    /** border(width, color, shape) (g). */
    @JvmStatic fun g(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier = modifier.border(Dp(width), Color(color), shape)
    /** rememberScrollState() (q). */
    @JvmStatic fun q(composer: Composer): ScrollState = rememberIn(composer, emptyArray()) { ScrollState(0) }
    /** verticalScroll(state, enabled) (r). */
    @JvmStatic fun r(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)
    /** clickable(enabled, label, role, onClick) with a defaults mask (1 enabled, 2 label, 4 role). */
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(if (mask and 1 != 0) true else enabled, onClickLabel, role, onClick)
    /** Canvas(modifier, onDraw) (a). */
    @JvmStatic fun a(modifier: Modifier, onDraw: Function1<*, *>, composer: Composer, changed: Int) = emitNode(composer, "Canvas", modifier)
    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter) (b). */
    @JvmStatic fun b(painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?, contentScale: ContentScale?,
                     alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int) =
        image(composer, contentDescription, modifier ?: Modifier, painter)
    /** Image(bitmap, contentDescription, modifier, contentScale, colorFilter) (c). */
    @JvmStatic fun c(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier?, contentScale: ContentScale?,
                     colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int) =
        image(composer, contentDescription, modifier ?: Modifier, null)
}

/** rememberOverscrollEffect as the decompiled code calls it (minified q.p1_2.a). */
object OverscrollKt {
    @JvmStatic fun a(composer: Composer): OverscrollEffect? = null
}
