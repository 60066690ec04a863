// Stand-in for Compose foundation's layouts (androidx.compose.foundation.layout): Column, Row, Box,
// Spacer, BoxWithConstraints, FlowRow, their scopes and measure policies, and Arrangement. Each layout
// is a container node that composes its content (the policy names the node's kind); arrangements and
// alignments are carried, nothing is measured. BoxWithConstraints offers the window's size as its
// constraints. Minified names: w.w_2 / w.w1_2 / w.q_2 the column/row/box helpers, w.x_2 / w.y1_2 the
// column/row policies, w.k_2 Arrangement (w.g_2 Horizontal, w.j_2 Vertical, w.h_2 both), w.y_2 / w.a2_2
// / w.u_2 the column/row/box scope instances, w.v_2 BoxWithConstraintsScope, w.i1_2 the weight element.
@file:JvmName("LayoutsKt")

package androidx.compose.foundation.layout

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.windowConstraints
import androidx.compose.ui.node.NamedPolicy
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.plain
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Arrangement {
    interface Horizontal { val spacing: Dp get() = 0.dp }
    interface Vertical { val spacing: Dp get() = 0.dp }
    interface HorizontalOrVertical : Horizontal, Vertical { override val spacing: Dp get() = 0.dp }

    private class Named(val name: String) : HorizontalOrVertical { override fun toString() = name }

    data class SpacedAligned(override val spacing: Dp, val alignment: Any?) : HorizontalOrVertical

    @JvmField val Start: Horizontal = Named("Start")
    @JvmField val End: Horizontal = Named("End")
    @JvmField val Top: Vertical = Named("Top")
    @JvmField val Bottom: Vertical = Named("Bottom")
    @JvmField val Center: HorizontalOrVertical = Named("Center")
    @JvmField val SpaceEvenly: HorizontalOrVertical = Named("SpaceEvenly")
    @JvmField val SpaceBetween: HorizontalOrVertical = Named("SpaceBetween")
    @JvmField val SpaceAround: HorizontalOrVertical = Named("SpaceAround")

    fun spacedBy(space: Dp): HorizontalOrVertical = SpacedAligned(space, null)
    fun spacedBy(space: Dp, alignment: Alignment.Horizontal): Horizontal = SpacedAligned(space, alignment)
    fun spacedBy(space: Dp, alignment: Alignment.Vertical): Vertical = SpacedAligned(space, alignment)

    // Minified names: a Start, b End, c Top, d SpaceBetween, e Center; g spacedBy, i spacedBy with alignment.
    @JvmField val a: Horizontal = Start
    @JvmField val b: Horizontal = End
    @JvmField val c: Vertical = Top
    @JvmField val d: HorizontalOrVertical = SpaceBetween
    @JvmField val e: HorizontalOrVertical = Center
    @JvmStatic fun g(space: Float): HorizontalOrVertical = spacedBy(Dp(space))
    @JvmStatic fun i(space: Float, alignment: Alignment.Horizontal): Horizontal = spacedBy(Dp(space), alignment)
}

@JvmInline value class WindowInsetsSides(val value: Int) {
    companion object {
        val Start = WindowInsetsSides(1); val End = WindowInsetsSides(2); val Top = WindowInsetsSides(16)
        val Bottom = WindowInsetsSides(32); val Horizontal = WindowInsetsSides(3); val Vertical = WindowInsetsSides(48)
    }
}

// ---- measure policies (kept on the nodes, never run) ---------------------------------------------

class ColumnMeasurePolicy(val verticalArrangement: Arrangement.Vertical, val horizontalAlignment: Alignment.Horizontal) :
    MeasurePolicy, NamedPolicy { override val kind get() = "Column" }

class RowMeasurePolicy(val horizontalArrangement: Arrangement.Horizontal, val verticalAlignment: Alignment.Vertical) :
    MeasurePolicy, NamedPolicy { override val kind get() = "Row" }

class BoxMeasurePolicy(val alignment: Alignment, val propagateMinConstraints: Boolean) :
    MeasurePolicy, NamedPolicy { override val kind get() = "Box" }

// ---- scopes --------------------------------------------------------------------------------------

/** The weight a child takes in a Row or Column (minified w.i1_2). */
class LayoutWeightElement(val weight: Float, val fill: Boolean) : Modifier.Element

interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = then(LayoutWeightElement(weight, fill))
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = plain("align", alignment)
    fun Modifier.alignBy(alignmentLine: AlignmentLine): Modifier = plain("alignBy")
}

interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = then(LayoutWeightElement(weight, fill))
    fun Modifier.align(alignment: Alignment.Vertical): Modifier = plain("align", alignment)
    fun Modifier.alignByBaseline(): Modifier = plain("alignByBaseline")
    fun Modifier.alignBy(alignmentLine: AlignmentLine): Modifier = plain("alignBy")
    fun Modifier.alignBy(alignmentLineBlock: (Measurable) -> Int): Modifier = plain("alignBy")
}

interface BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = plain("align", alignment)
    fun Modifier.matchParentSize(): Modifier = plain("matchParentSize")
}

interface FlowRowScope : RowScope

interface BoxWithConstraintsScope : BoxScope {
    val constraints: Constraints
    val minWidth: Dp
    val maxWidth: Dp
    val minHeight: Dp
    val maxHeight: Dp

    // Minified names: a constraints (packed), b maxWidth, c maxHeight, d minWidth, e minHeight (raw Dp values).
    fun a(): Long = constraints.a
    fun b(): Float = maxWidth.value
    fun c(): Float = maxHeight.value
    fun d(): Float = minWidth.value
    fun e(): Float = minHeight.value
}

/** ColumnScope's instance (minified w.y_2; its weight also as the static a). */
object ColumnScopeInstance : ColumnScope {
    @JvmField val a: ColumnScope = this
    @JvmStatic fun a(modifier: Modifier, weight: Float): Modifier = modifier.then(LayoutWeightElement(weight, true))
}

/** RowScope's instance (minified w.a2_2). */
object RowScopeInstance : RowScope, FlowRowScope {
    @JvmField val a: RowScope = this
}

/** BoxScope's instance (minified w.u_2; a(modifier, alignment) is align). */
class BoxScopeInstance private constructor() : BoxScope {
    fun a(modifier: Modifier, alignment: Alignment): Modifier = modifier.plain("align", alignment)

    companion object {
        @JvmField val a = BoxScopeInstance()
    }
}

internal class WindowBoxScope(override val constraints: Constraints) : BoxWithConstraintsScope {
    private val density = Resources.getSystem().displayMetrics.density
    override val minWidth get() = Dp(constraints.minWidth / density)
    override val maxWidth get() = Dp(constraints.maxWidth / density)
    override val minHeight get() = Dp(constraints.minHeight / density)
    override val maxHeight get() = Dp(constraints.maxHeight / density)
}

// ---- the layouts, plain Kotlin style ---------------------------------------------------------------

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = emitNode(currentComposer, "Column", modifier, { it.measurePolicy = ColumnMeasurePolicy(verticalArrangement, horizontalAlignment) }) {
    ColumnScopeInstance.content()
}

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) = emitNode(currentComposer, "Row", modifier, { it.measurePolicy = RowMeasurePolicy(horizontalArrangement, verticalAlignment) }) {
    RowScopeInstance.content()
}

@Composable
fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) = emitNode(currentComposer, "Box", modifier, { it.measurePolicy = BoxMeasurePolicy(contentAlignment, propagateMinConstraints) }) {
    BoxScopeInstance.a.content()
}

@Composable
fun Box(modifier: Modifier) = emitNode(currentComposer, "Box", modifier)

@Composable
fun Spacer(modifier: Modifier) = emitNode(currentComposer, "Spacer", modifier)

@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) = emitNode(currentComposer, "Box", modifier) { WindowBoxScope(windowConstraints()).content() }

@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    maxItemsInEachRow: Int = Int.MAX_VALUE,
    content: @Composable FlowRowScope.() -> Unit,
) = emitNode(currentComposer, "Row", modifier) { RowScopeInstance.content() }

annotation class ExperimentalLayoutApi

// ---- the layouts as the decompiled code calls them -------------------------------------------------

/** Column helpers (minified w.w_2): a = columnMeasurePolicy. */
object ColumnKt {
    @JvmStatic fun a(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
}

/** Row helpers (minified w.w1_2): a = rowMeasurePolicy. */
object RowKt {
    @JvmStatic fun a(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int) =
        RowMeasurePolicy(horizontalArrangement, verticalAlignment)
}

/** Box helpers (minified w.q_2): d = the box's measure policy, a = Box(modifier). */
object BoxKt {
    @JvmStatic fun d(alignment: Alignment, propagateMinConstraints: Boolean) = BoxMeasurePolicy(alignment, propagateMinConstraints)
    @JvmStatic fun a(modifier: Modifier, composer: Composer, changed: Int) = emitNode(composer, "Box", modifier)
}
