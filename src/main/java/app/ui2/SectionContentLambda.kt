/*
 * Provides composable content and one pointer callback for study-plan and heatmap screens behind a
 * single two-argument function type, with kind picking the branch. The secondary constructors fix
 * kinds 3 (plan card), 1 (drag to index) and 2 (heatmap day cell); kinds 0, 4 and any other value
 * come only from the primary constructor. Most branches cast the callback, items and state fields
 * and forward them, together with scale and a fixed changed-flag value, to another composable. The
 * index branch maps a pointer's x to a clamped list index, and the day-cell branch builds a
 * clipped box that gets a background and a click action only when the day has a count.
 */
package app.ui2

import app.exam.HeatmapDefaults
import app.exam.PlanCard
import app.studyplan.ui.PlanFilter
import app.studyplan.ui.PlanGroup
import app.studyplan.ui.PlanScreens
import app.studyplan.ui.PlanUiState
import app.ui3.TextComposable
import calendar.DailyCounts
import calendar.DayCell
import com.valvito.app.core.model.StudyPlan
import draw.ClipModifiers
import foundation.FoundationModifiers
import geometry.Area
import graphics.ColorUtils
import knowledge.CellClickLambda
import layout.BoxPolicies
import layout.Sizes
import node.NodeSetters
import pointer.PointerChange
import app.feed.Composer
import app.feed.ComposerCompanion
import app.feed.ComposerImpl
import runtime.Updaters
import shape.CornerShapes
import ui.Alignments
import ui.EmptyModifier
import ui.HorizontalAlignment
import ui.Modifier
import ui.ModifierMaterializer

/**
 * Composable content and drag callbacks for the study-plan screens; [kind] selects the variant.
 */
class SectionContentLambda(
    val callback: Any?,
    val items: Any?,
    val state: Any?,
    val scale: Float,
    changed: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Plan card variant (kind 3). Plans, modifier and alignment go to callback, items and state.
     */
    constructor(plans: List<*>, modifier: Modifier, scale: Float, alignment: HorizontalAlignment, changed: Int) :
        this(plans, modifier, alignment, scale, changed, 3)

    /**
     * Pointer variant (kind 1). Here scale is the divisor that turns an x offset into a cell
     * index.
     */
    constructor(onIndex: (Int?) -> Unit, cells: List<*>, area: Area, scale: Float) :
        this(onIndex, cells, area, scale, 0, 1)

    /**
     * Heatmap cell variant (kind 2). Counts, the cell and the click callback fill callback, items
     * and state.
     */
    constructor(counts: DailyCounts, cell: DayCell, scale: Float, onCellClick: Function2<*, *, *>) :
        this(counts, cell, onCellClick, scale, 0, 2)

    /**
     * p1 is the composer for the composable kinds and the pointer change for kind 1; p2 carries
     * changed bits only for kind 2. Kinds 0, 3, 4 and the else branch ignore any incoming bits and
     * pass fixed values through updateChangedFlags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val onClick = callback as () -> Unit
                val modifier = items as Modifier
                val label = state as String
                val composer = p1 as Composer
                val flags = Updaters.updateChangedFlags(391)
                Components.actionChip(onClick, modifier, label, scale, composer, flags)
            }
            1 -> {
                val onIndex = callback as (Int?) -> Unit
                val cells = items as List<*>
                val area = state as Area
                val change = p1 as PointerChange
                // The x coordinate is packed into the high 32 bits of the position.
                val x = Float.fromBits((change.position shr 32).toInt())
                // The index is (x - area.left) / scale, truncated toward zero and then clamped to
                // the list; an empty list reports null. Example: left 20, scale 30 and x 95 give
                // 2.5, so index 2. x 5 gives -0.5, which truncates to 0, and any x past the end
                // clamps to lastIndex.
                onIndex.invoke(
                    if (cells.isEmpty()) null else ((x - area.left) / scale).toInt().coerceIn(0, cells.lastIndex),
                )
            }
            2 -> {
                val counts = callback as DailyCounts
                val cell = items as DayCell
                val onCellClick = state as Function2<*, *, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                // Skipped only when the low two bits equal 2. For example, changed 2 is clean,
                // while 0 or 3 is dirty.
                val dirty = (changed and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, dirty)) {
                    // Every cell is full width, HeatmapDefaults.cellHeight high and clipped to the
                    // small rounded shape; the count decides everything else.
                    val count = counts.countFor(cell.date)
                    val shape = CornerShapes.rounded(Dimens.smallCorner)
                    var modifier: Modifier = EmptyModifier.instance
                    val base = ClipModifiers.clip(
                        Sizes.height(Sizes.fillMaxWidth(modifier, 1.0f), HeatmapDefaults.cellHeight),
                        shape,
                    )
                    // Only days with activity get a colored, clickable background.
                    if (count > 0) {
                        composerImpl.startReplaceGroup(-2067718897)
                        val colored = FoundationModifiers.background(
                            modifier,
                            HeatmapDefaults.cellColor(cell.date, count / scale, composer, 0),
                            shape,
                        )
                        // Uses or rather than || so that all three changed calls run every time.
                        // The click lambda is rebuilt when the callback, the counts instance or
                        // the cell differs.
                        val inputsChanged =
                            composerImpl.changed(onCellClick) or composerImpl.changedInstance(counts) or composerImpl.changed(cell)
                        var onClick = composerImpl.rememberedValue()
                        if (inputsChanged || onClick === ComposerCompanion.empty) {
                            onClick = CellClickLambda(onCellClick, counts, cell, 10)
                            composerImpl.updateRememberedValue(onClick)
                        }
                        modifier = Components.clickableArea(3, composer, null, onClick as () -> Unit, colored, false)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-2067448112)
                        composerImpl.end(false)
                    }
                    // The clip comes first in the chain, so the coloured background and the click
                    // area are both cut to the rounded shape.
                    val cellModifier = base.then(modifier)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                    val boxHash = composerImpl.compositeKeyHash.hashCode()
                    val boxLocals = composerImpl.currentCompositionLocalMap()
                    val boxModifier = ModifierMaterializer.materialize(composer, cellModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composer, boxPolicy, NodeSetters.setMeasurePolicy)
                    Updaters.set(composer, boxLocals, NodeSetters.setCompositionLocals)
                    Updaters.set(composer, boxHash, NodeSetters.setCompositeKeyHash)
                    Updaters.apply(composer, NodeSetters.applyCompositeKeyHash)
                    Updaters.set(composer, boxModifier, NodeSetters.setModifier)
                    // Active days show their count in strong weight and the primary colour. Days
                    // with no count show a middle dot in a half-alpha secondary colour.
                    val label = if (count > 0) count.toString() else "\u00b7"
                    val labelStyle = AppTextStyles.numeric(
                        AppTextStyles.style(14.0f, if (count > 0) AppFontWeights.strong else AppFontWeights.normal),
                    )
                    val labelColor: Long
                    if (count > 0) {
                        composerImpl.startReplaceGroup(1428608063)
                        labelColor = AppTheme.colors(composer).textPrimary
                    } else {
                        composerImpl.startReplaceGroup(1428608846)
                        labelColor = ColorUtils.withAlpha(0.5f, AppTheme.colors(composer).textSecondary)
                    }
                    composerImpl.end(false)
                    TextComposable.text(
                        label, null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                        0, 0, 131066,
                    )
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val plans = callback as List<*>
                val modifier = items as Modifier
                val alignment = state as HorizontalAlignment
                val composer = p1 as Composer
                val flags = Updaters.updateChangedFlags(3073)
                PlanCard.invoke(plans, modifier, scale, alignment, composer, flags)
            }
            4 -> {
                val planState = callback as PlanUiState
                val group = items as PlanGroup
                val filter = state as PlanFilter
                val composer = p1 as Composer
                val flags = Updaters.updateChangedFlags(1)
                PlanScreens.planSection(planState, group, filter, scale, composer, flags)
            }
            else -> {
                val planState = callback as PlanUiState
                val plan = items as StudyPlan
                val label = state as String
                val composer = p1 as Composer
                val flags = Updaters.updateChangedFlags(3079)
                PlanScreens.planRow(planState, plan, label, scale, composer, flags)
            }
        }
        // Reached by kinds 0, 1, 3, 4 and the else branch; kind 2 returns earlier.
        return Unit
    }
}
