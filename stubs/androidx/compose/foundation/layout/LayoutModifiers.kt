// Stand-in for Compose foundation's layout modifiers (padding, sizes, offsets, weights, window insets,
// PaddingValues, IntrinsicSize). They are carried in the modifier chain and change nothing: the stand-in
// does not lay out. WindowInsets hold zeros (a Robolectric window has no bars to avoid). Minified names:
// w.d_2 padding/offset/insets/Spacer/BoxWithConstraints helpers, w.d2_2 size helpers, w.s1_2
// PaddingValues, w.e1_2 IntrinsicSize, w.g0_2 the fill element, w.q2_2 the insets holder, w.c_2 its
// lookup.
@file:JvmName("LayoutModifiersKt")

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.windowConstraints
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.plain
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import java.util.WeakHashMap

// ---- padding and values ------------------------------------------------------------------------------

interface PaddingValues {
    fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp
    fun calculateTopPadding(): Dp
    fun calculateRightPadding(layoutDirection: LayoutDirection): Dp
    fun calculateBottomPadding(): Dp
}

/** PaddingValues with four sides in Dp (minified w.s1_2, built from raw floats). */
class PaddingValuesImpl(val start: Float, val top: Float, val end: Float, val bottom: Float) : PaddingValues {
    /**
     * Left is always start and right is always end here, whatever the layout direction; Compose's
     * PaddingValues swaps them for right-to-left layouts.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) = Dp(start)
    override fun calculateTopPadding() = Dp(top)
    override fun calculateRightPadding(layoutDirection: LayoutDirection) = Dp(end)
    override fun calculateBottomPadding() = Dp(bottom)
    override fun equals(other: Any?) = other is PaddingValuesImpl && other.start == start && other.top == top && other.end == end && other.bottom == bottom
    override fun hashCode() = ((start.hashCode() * 31 + top.hashCode()) * 31 + end.hashCode()) * 31 + bottom.hashCode()
}

fun PaddingValues(all: Dp): PaddingValues = PaddingValuesImpl(all.value, all.value, all.value, all.value)
fun PaddingValues(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): PaddingValues =
    PaddingValuesImpl(horizontal.value, vertical.value, horizontal.value, vertical.value)
fun PaddingValues(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): PaddingValues =
    PaddingValuesImpl(start.value, top.value, end.value, bottom.value)

fun Modifier.padding(all: Dp): Modifier = plain("padding", all)
fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): Modifier = plain("padding", horizontal, vertical)
fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): Modifier = plain("padding", start, top, end, bottom)
fun Modifier.padding(paddingValues: PaddingValues): Modifier = plain("padding", paddingValues)
/**
 * The four sides are dropped, so the element records no values, unlike Compose, which pads by them
 * without regard to layout direction.
 */
fun Modifier.absolutePadding(left: Dp = 0.dp, top: Dp = 0.dp, right: Dp = 0.dp, bottom: Dp = 0.dp): Modifier = plain("padding")
fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp): Modifier = plain("offset", x, y)
/**
 * The offset lambda is never called or recorded; Compose evaluates it at placement.
 */
fun Modifier.offset(offset: Density.() -> IntOffset): Modifier = plain("offset")

// ---- sizes -----------------------------------------------------------------------------------------

enum class IntrinsicSize { Min, Max }

/** fillMaxWidth/Height/Size (minified w.g0_2). */
class FillElement(val direction: String, val fraction: Float) : Modifier.Element {
    override fun toString() = "fill$direction"
}

fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = then(FillElement("Width", fraction))
fun Modifier.fillMaxHeight(fraction: Float = 1f): Modifier = then(FillElement("Height", fraction))
fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier = then(FillElement("Size", fraction))
fun Modifier.size(size: Dp): Modifier = plain("size", size)
fun Modifier.size(width: Dp, height: Dp): Modifier = plain("size", width, height)
fun Modifier.size(size: androidx.compose.ui.unit.DpSize): Modifier = plain("size", size)
fun Modifier.width(width: Dp): Modifier = plain("width", width)
fun Modifier.height(height: Dp): Modifier = plain("height", height)
fun Modifier.width(intrinsicSize: IntrinsicSize): Modifier = plain("width", intrinsicSize)
fun Modifier.height(intrinsicSize: IntrinsicSize): Modifier = plain("height", intrinsicSize)
fun Modifier.heightIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): Modifier = plain("heightIn", min, max)
fun Modifier.widthIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): Modifier = plain("widthIn", min, max)
/**
 * sizeIn and defaultMinSize record only their names and drop the bounds that Compose applies.
 */
fun Modifier.sizeIn(minWidth: Dp = Dp.Unspecified, minHeight: Dp = Dp.Unspecified, maxWidth: Dp = Dp.Unspecified,
                    maxHeight: Dp = Dp.Unspecified): Modifier = plain("sizeIn")
fun Modifier.defaultMinSize(minWidth: Dp = Dp.Unspecified, minHeight: Dp = Dp.Unspecified): Modifier = plain("defaultMinSize")
fun Modifier.requiredSize(size: Dp): Modifier = plain("requiredSize", size)
fun Modifier.requiredHeight(height: Dp): Modifier = plain("requiredHeight", height)
fun Modifier.requiredWidth(width: Dp): Modifier = plain("requiredWidth", width)
/**
 * The alignment and unbounded flag are dropped in these three; Compose uses them to place content
 * within the incoming constraints.
 */
fun Modifier.wrapContentWidth(align: Alignment.Horizontal = Alignment.CenterHorizontally, unbounded: Boolean = false): Modifier = plain("wrapContentWidth")
fun Modifier.wrapContentHeight(align: Alignment.Vertical = Alignment.CenterVertically, unbounded: Boolean = false): Modifier = plain("wrapContentHeight")
fun Modifier.wrapContentSize(align: Alignment = Alignment.Center, unbounded: Boolean = false): Modifier = plain("wrapContentSize")
fun Modifier.aspectRatio(ratio: Float, matchHeightConstraintsFirst: Boolean = false): Modifier = plain("aspectRatio", ratio)

// ---- window insets ---------------------------------------------------------------------------------

/** Insets of the window's bars; zero under the stand-in host. */
class WindowInsets(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0) {
    fun getTop(density: Density): Int = top
    fun getBottom(density: Density): Int = bottom
    fun getLeft(density: Density, layoutDirection: LayoutDirection): Int = left
    fun getRight(density: Density, layoutDirection: LayoutDirection): Int = right
    // Returns the same insets for any sides; Compose keeps only the chosen sides and zeroes the
    // rest.
    fun only(sides: WindowInsetsSides): WindowInsets = this
    fun add(insets: WindowInsets) = WindowInsets(left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom)
    fun union(insets: WindowInsets) = WindowInsets(maxOf(left, insets.left), maxOf(top, insets.top), maxOf(right, insets.right), maxOf(bottom, insets.bottom))
    // Always zero, while Compose subtracts the other insets side by side without going below zero.
    fun exclude(insets: WindowInsets) = WindowInsets()
    // Zero padding whatever the insets hold, unlike Compose, which converts each side to Dp with
    // the current density.
    fun asPaddingValues(): PaddingValues = PaddingValues()

    companion object
}

/** The insets of a window by kind (minified w.q2_2: f systemBars, c navigationBars, e statusBars). */
class WindowInsetsHolder {
    @JvmField val f = WindowInsets()
    @JvmField val c = WindowInsets()
    @JvmField val e = WindowInsets()

    companion object {
        /** The holders by view (minified w_3). */
        @JvmField val w_3 = WeakHashMap<Any, WindowInsetsHolder>()
        internal val current = WindowInsetsHolder()
    }
}

/** WindowInsetsHolder.current (minified w.c_2.e). */
object WindowInsetsKt {
    @JvmStatic fun e(composer: Composer): WindowInsetsHolder = WindowInsetsHolder.current
}

val WindowInsets.Companion.statusBars: WindowInsets @Composable get() = WindowInsetsHolder.current.e
val WindowInsets.Companion.navigationBars: WindowInsets @Composable get() = WindowInsetsHolder.current.c
val WindowInsets.Companion.systemBars: WindowInsets @Composable get() = WindowInsetsHolder.current.f
/**
 * Same as systemBars here; in Compose, safeDrawing also includes the display cutout and the IME.
 */
val WindowInsets.Companion.safeDrawing: WindowInsets @Composable get() = WindowInsetsHolder.current.f
val WindowInsets.Companion.ime: WindowInsets @Composable get() = WindowInsets()

/**
 * These insets paddings record no insets; Compose pads by the insets and consumes them for
 * descendants.
 */
fun Modifier.windowInsetsPadding(insets: WindowInsets): Modifier = plain("windowInsetsPadding")
fun Modifier.statusBarsPadding(): Modifier = plain("statusBarsPadding")
fun Modifier.navigationBarsPadding(): Modifier = plain("navigationBarsPadding")
fun Modifier.systemBarsPadding(): Modifier = plain("systemBarsPadding")
fun Modifier.safeDrawingPadding(): Modifier = plain("safeDrawingPadding")
fun Modifier.imePadding(): Modifier = plain("imePadding")

// ---- the helpers as the decompiled code calls them ---------------------------------------------------

/** Padding, offset, insets, Spacer and BoxWithConstraints as static helpers (minified w.d_2); masks mark
 *  defaulted (zero) arguments. */
object PaddingKt {
    @JvmStatic fun B(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))
    @JvmStatic fun C(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(Dp(horizontal), Dp(vertical))
    @JvmStatic fun D(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(Dp(if (mask and 1 != 0) 0f else horizontal), Dp(if (mask and 2 != 0) 0f else vertical))
    @JvmStatic fun E(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))
    @JvmStatic fun F(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        E(modifier, if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top, if (mask and 4 != 0) 0f else end,
            if (mask and 8 != 0) 0f else bottom)
    /** offset(x, y) with a mask (z). */
    @JvmStatic fun z(modifier: Modifier, x: Float, y: Float, mask: Int): Modifier =
        modifier.offset(Dp(if (mask and 1 != 0) 0f else x), Dp(if (mask and 2 != 0) 0f else y))
    /** windowInsetsPadding (M), statusBarsPadding (s), navigationBarsPadding (w), imePadding (G). */
    @JvmStatic fun M(modifier: Modifier, insets: WindowInsets): Modifier = modifier.windowInsetsPadding(insets)
    @JvmStatic fun s(modifier: Modifier): Modifier = modifier.statusBarsPadding()
    @JvmStatic fun w(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
    @JvmStatic fun G(modifier: Modifier): Modifier = modifier.imePadding()
    /** height(IntrinsicSize) (r). */
    @JvmStatic fun r(modifier: Modifier, intrinsicSize: IntrinsicSize): Modifier = modifier.height(intrinsicSize)
    /** width (i). */
    @JvmStatic fun i(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
    /** Spacer(modifier) (g). */
    @JvmStatic fun g(composer: Composer, modifier: Modifier) = emitNode(composer, "Spacer", modifier)
    /** BoxWithConstraints(modifier, alignment, propagateMinConstraints, content) (a): content takes (scope, composer, changed). */
    @JvmStatic fun a(modifier: Modifier?, alignment: Alignment?, propagateMinConstraints: Boolean, content: Function3<*, *, *, *>,
                     composer: Composer, changed: Int, defaults: Int) {
        @Suppress("UNCHECKED_CAST") val c = content as Function3<Any?, Any?, Any?, Any?>
        emitNode(composer, "Box", modifier) { c.invoke(WindowBoxScope(windowConstraints()), composer, 0) }
    }
}

/** Sizes as static helpers (minified w.d2_2); masks mark defaulted arguments. */
object SizeKt {
    /** fillMaxSize() (c). */
    @JvmField val c = FillElement("Size", 1f)
    /** fillMaxHeight(fraction) (c). */
    @JvmStatic fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)
    @JvmStatic fun e(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    @JvmStatic fun m(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    @JvmStatic fun n(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(Dp(width), Dp(height))
    @JvmStatic fun q(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
    @JvmStatic fun f(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
    /** heightIn(min, max) (h). */
    @JvmStatic fun h(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.heightIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))
    /** widthIn(min, max) (r): with mask 1 the one value given is max. */
    @JvmStatic fun r(modifier: Modifier, value: Float, mask: Int): Modifier =
        if (mask and 1 != 0) modifier.widthIn(max = Dp(value)) else modifier.widthIn(min = Dp(value))
    /** sizeIn / defaultMinSize (k). */
    @JvmStatic fun k(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int): Modifier =
        modifier.sizeIn(Dp(minWidth), Dp(minHeight))
}
