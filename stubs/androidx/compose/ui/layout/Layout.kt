// Stand-in for Compose UI's layout API (androidx.compose.ui.layout): measure policies, measurables,
// placeables, coordinates, ContentScale, and the Layout/SubcomposeLayout composables. The stand-in does
// not measure or place: Layout composes its content into a node and keeps its policy; layout modifiers
// and position callbacks are carried, never run. SubcomposeLayout runs its block once with the window's
// constraints, so that the content it subcomposes shows. Minified names: q2.r0_2 MeasurePolicy, q2.t0
// MeasureScope, q2.s0 MeasureResult, q2.q0_2 Measurable, q2.i1_2 Placeable, q2.h1_2 its PlacementScope,
// q2.w_2 LayoutCoordinates, q2.i_2 ContentScale (q2.h_2 its companion), q2.s1_2 SubcomposeMeasureScope.
@file:JvmName("LayoutKt")

package androidx.compose.ui.layout

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.plain
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

interface IntrinsicMeasureScope : Density {
    val layoutDirection: LayoutDirection get() = LayoutDirection.Ltr
}

interface MeasureScope : IntrinsicMeasureScope {
    fun layout(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int> = emptyMap(),
               placementBlock: Placeable.PlacementScope.() -> Unit): MeasureResult =
        MeasureResult(width, height, alignmentLines)

    /** layout(...), under its minified name; the block is kept, not run. */
    fun R(width: Int, height: Int, alignmentLines: Map<*, *>, placementBlock: Function1<*, *>): MeasureResult =
        MeasureResult(width, height, emptyMap())
}

open class MeasureResult(val width: Int, val height: Int, val alignmentLines: Map<AlignmentLine, Int>)

open class AlignmentLine

/** FirstBaseline and friends (minified q2.d_2.a). */
object FirstBaseline : AlignmentLine() {
    @JvmField val a: AlignmentLine = this
}
object LastBaseline : AlignmentLine()

interface IntrinsicMeasurable {
    fun minIntrinsicWidth(height: Int): Int = 0
    fun maxIntrinsicWidth(height: Int): Int = 0
    fun minIntrinsicHeight(width: Int): Int = 0
    fun maxIntrinsicHeight(width: Int): Int = 0
}

interface Measurable : IntrinsicMeasurable {
    fun measure(constraints: Constraints): Placeable
    /** measure, under its minified name. */
    fun I(constraints: Long): Placeable = measure(Constraints(constraints))
}

abstract class Placeable {
    /** Width and height, under their minified names too (a, b). */
    @JvmField var a: Int = 0
    @JvmField var b: Int = 0
    val width: Int get() = a
    val height: Int get() = b
    val measuredWidth: Int get() = a
    val measuredHeight: Int get() = b
    open operator fun get(alignmentLine: AlignmentLine): Int = Int.MIN_VALUE

    abstract class PlacementScope {
        fun Placeable.place(x: Int, y: Int, zIndex: Float = 0f) {}
        fun Placeable.place(position: IntOffset, zIndex: Float = 0f) {}
        fun Placeable.placeRelative(x: Int, y: Int, zIndex: Float = 0f) {}
        fun Placeable.placeRelative(position: IntOffset, zIndex: Float = 0f) {}
        fun Placeable.placeRelativeWithLayer(x: Int, y: Int, zIndex: Float = 0f, layerBlock: Any? = null) {}

        companion object {
            // The decompiled code's static place helpers (minified p, q, t, k): nothing is placed.
            @JvmStatic fun p(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) {}
            @JvmStatic fun q(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) {}
            @JvmStatic fun k(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) {}
            @JvmStatic fun t(scope: PlacementScope, placeable: Placeable, x: Int, y: Int, layerBlock: Any?, mask: Int) {}
        }
    }
}

/** How a layout measures its children; one of measure / a is implemented. Kept on the node, not run. */
interface MeasurePolicy {
    fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        a(this, measurables, constraints.a)

    /** measure, under its minified name (constraints packed). */
    fun a(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult =
        scope.measure(measurables, Constraints(constraints))
}

fun MeasurePolicy(block: MeasureScope.(List<Measurable>, Constraints) -> MeasureResult): MeasurePolicy = object : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints) = block(measurables, constraints)
}

interface LayoutCoordinates {
    val size: IntSize
    val isAttached: Boolean get() = false
    fun localToRoot(relativeToLocal: Offset): Offset = relativeToLocal
}

fun LayoutCoordinates.positionInParent(): Offset = Offset.Zero
fun LayoutCoordinates.positionInRoot(): Offset = Offset.Zero
fun LayoutCoordinates.positionInWindow(): Offset = Offset.Zero
fun LayoutCoordinates.boundsInRoot(): Rect = Rect(0f, 0f, size.width.toFloat(), size.height.toFloat())
fun LayoutCoordinates.boundsInWindow(): Rect = boundsInRoot()

/** The layout-coordinates helpers as the decompiled code calls them (minified q2.z_2). */
object LayoutCoordinatesKt {
    /** boundsInWindow (f). */
    @JvmStatic fun f(coordinates: LayoutCoordinates, clip: Boolean): Rect = coordinates.boundsInWindow()
    /** onSizeChanged (m) and onGloballyPositioned (n): carried, never called. */
    @JvmStatic fun m(modifier: Modifier, onSizeChanged: Function1<*, *>): Modifier = modifier.plain("onSizeChanged")
    @JvmStatic fun n(onGloballyPositioned: Function1<*, *>): Modifier = Modifier.plain("onGloballyPositioned")
}

fun Modifier.onSizeChanged(onSizeChanged: (IntSize) -> Unit): Modifier = plain("onSizeChanged")
fun Modifier.onGloballyPositioned(onGloballyPositioned: (LayoutCoordinates) -> Unit): Modifier = plain("onGloballyPositioned")
fun Modifier.onPlaced(onPlaced: (LayoutCoordinates) -> Unit): Modifier = plain("onPlaced")
fun Modifier.layout(measure: MeasureScope.(Measurable, Constraints) -> MeasureResult): Modifier = plain("layout")
fun Modifier.layoutId(layoutId: Any): Modifier = plain("layoutId", layoutId)

interface ContentScale {
    companion object {
        @JvmField val Crop: ContentScale = Named("Crop")
        @JvmField val Fit: ContentScale = Named("Fit")
        @JvmField val FillHeight: ContentScale = Named("FillHeight")
        @JvmField val FillWidth: ContentScale = Named("FillWidth")
        @JvmField val Inside: ContentScale = Named("Inside")
        @JvmField val None: ContentScale = Named("None")
        @JvmField val FillBounds: ContentScale = Named("FillBounds")

        // Minified names: a Crop, b Fit, f FillBounds.
        @JvmField val a = Crop
        @JvmField val b = Fit
        @JvmField val f = FillBounds
    }

    private class Named(val name: String) : ContentScale { override fun toString() = name }
}

/** Layout(content, modifier, measurePolicy): a node holding its content; the policy is kept, not run. */
@Composable
fun Layout(content: @Composable () -> Unit, modifier: Modifier = Modifier, measurePolicy: MeasurePolicy) {
    emitNode(currentComposer, "Layout", modifier, { it.measurePolicy = measurePolicy }) { content() }
}

@Composable
fun Layout(modifier: Modifier = Modifier, measurePolicy: MeasurePolicy) {
    emitNode(currentComposer, "Layout", modifier, { it.measurePolicy = measurePolicy })
}

/** The window's size in pixels as Constraints, for the layouts that ask what room they have. */
fun windowConstraints(): Constraints {
    val m = Resources.getSystem().displayMetrics
    return Constraints(0, m.widthPixels, 0, m.heightPixels)
}

interface SubcomposeMeasureScope : MeasureScope {
    fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurable>
}

/** Runs [measurePolicy] once with the window's constraints; what it subcomposes is composed into the node. */
@Composable
fun SubcomposeLayout(modifier: Modifier = Modifier, measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult) {
    val composer = currentComposer
    emitNode(composer, "Layout", modifier) {
        val scope = object : SubcomposeMeasureScope {
            override val density = Resources.getSystem().displayMetrics.density
            override val fontScale = 1f
            override fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurable> {
                composer.startGroup(slotId)
                content()
                composer.endGroup()
                return emptyList()
            }
        }
        scope.measurePolicy(windowConstraints())
    }
}
