/*
 * Renders two kinds of composable content, chosen by kind: an input field with an optional hint,
 * or a table of per-reason statistics laid out from the width of its constraints scope. invoke
 * casts the constructor values and its three arguments to the types the chosen branch needs, then
 * checks the changed mask to decide whether to emit or to skip to the end of the group. Emitting
 * means opening layout nodes and groups in strict nesting order, with every start matched by an
 * end(true) for a node or an end(false) for a group. The table branch builds its rows once through
 * ReviewComposables.buildRows and then either gives every cell an equal weight or gives every cell
 * a fixed width inside a horizontally scrolled area. When that area can scroll further, a fade
 * strip is drawn over its end edge.
 */
package app.ui2

import checks.Preconditions
import app.ui.mistakes.Lists
import content.ContentHelpers
import core.Unit
import foundation.FoundationModifiers
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import graphics.ColorValue
import graphics.GradientBrush
import helpers.NodeHelpers
import layout.Arrangements
import layout.BoxLayout
import layout.BoxScopeInstance
import layout.BoxWithConstraintsScope
import layout.ColumnLayout
import layout.IntrinsicSize
import layout.LayoutModifiers
import layout.RowLayout
import layout.SizeModifiers
import layout.WeightModifier
import app.ui3.TextComposable
import node.NodeSetters
import app.mistake.ui2.ReviewComposables
import review.TableRow
import app.feed.Composer
import app.feed.ComposerImpl
import app.feed.ComposerOps
import shapes.Shape
import app.study.AnalysisResult
import app.study.ReasonStat
import support.GroupEnds
import text.FontWeight
import ui.Alignments
import app.ui.modifier.ComposedModifier
import app.ui.modifier.ModifierCompanion
import units.Dp

/**
 * Composable content lambdas selected by [kind]: kind 0 decorates a text field and shows a hint
 * while its text is empty; any other kind lays out the statistics table, either with all cell
 * columns fitting the available width or with the cell columns scrolling horizontally.
 */
class ComposeSlotLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val floatValue: Float,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function3 {

    /**
     * The three arguments are, in order, the slot content or scope, the composer and the changed
     * bit mask; each branch casts them, so arguments of other types fail at the casts. Both
     * branches return Unit, whether they emitted content or skipped it.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit.INSTANCE
        val companion = ModifierCompanion.INSTANCE
        // Only kind 0 selects the field decoration; every other value, negative ones included,
        // selects the table branch.
        return when (kind) {
            0 -> {
                // In this branch first is the field's shape, second its current text and third the
                // hint, while floatValue is only the first argument to TextStyles.style.
                val shape = first as Shape
                val text = second as String
                val hint = third as String
                val innerTextField = p1 as Function2
                val composer = p2 as Composer
                var changed = p3 as Int
                // When bits 1 and 2 of changed carry nothing about the inner text field, the
                // composer is asked through changedInstance, and 4 (changed) or 2 (unchanged) is
                // added to the mask.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changedInstance(innerTextField)) 4 else 2
                }
                // Masking with 0x13 keeps bit 0 and the bits 0x2 and 0x10, and the result is 18
                // only when bit 0 is clear and both other bits are set. Example: changed 0x12
                // gives 18, so shouldCompose is false; changed 0x14 gives 0x10, so shouldCompose
                // is true.
                val shouldCompose = (changed and 0x13) != 18
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                // shouldExecute receives bit 0 separately from the computed flag; when it returns
                // false, nothing is emitted and the else branch skips past the stored content of
                // this group.
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    // The chain starts with a background in the theme's input colour filled in
                    // shape, then adds a border of AppTheme.borderWidth in the input border
                    // colour, and applies padding last.
                    val fieldModifier = LayoutModifiers.padding(
                        FoundationModifiers.border(
                            FoundationModifiers.background(companion, AppTheme.colors(composer).inputBackground, shape),
                            AppTheme.borderWidth,
                            AppTheme.colors(composer).inputBorder,
                            shape
                        ),
                        10f,
                        8
                    )
                    // One box holds both the hint and the inner text field, aligned to the
                    // vertical centre at the start edge.
                    val measurePolicy = BoxLayout.boxMeasurePolicy(Alignments.CenterStart, false)
                    // The key hash, the composition locals and the materialized modifier are read
                    // before the node is started and are then written onto it by the setters that
                    // follow.
                    val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val locals = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposedModifier.materialize(composer, fieldModifier)
                    // This node pattern repeats throughout: start a reusable node, create it from
                    // NodeSetters.factory only while the composer is inserting and otherwise reuse
                    // the existing one, then write measure policy, locals, key hash, update
                    // callback and modifier in this order. Each node started this way is closed
                    // later by end(true) or by a true in the matching position of
                    // GroupEnds.endGroups.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(NodeSetters.factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposerOps.set(composer, locals, NodeSetters.setLocals)
                    ComposerOps.set(composer, keyHash, NodeSetters.setKeyHash)
                    ComposerOps.update(composer, NodeSetters.onUpdate)
                    ComposerOps.set(composer, materialized, NodeSetters.setModifier)
                    // The hint appears only while the text is empty. The else branch opens an
                    // empty group, so the end(false) below always has a group to close, whichever
                    // branch ran.
                    if (text.length == 0) {
                        composerImpl.startReplaceGroup(747833884)
                        val fontFamily = TextStyles.fontFamily
                        val style = TextStyles.style(floatValue, FontWeight.hintWeight)
                        // The hint uses the theme's hint colour and the style from
                        // TextStyles.style; every other text argument is passed as null, zero or
                        // false.
                        TextComposable.text(hint, null, AppTheme.colors(composer).hintText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                    } else {
                        composerImpl.startReplaceGroup(743101827)
                    }
                    composerImpl.end(false)
                    // The inner text field comes after the hint in the same box and receives
                    // changed masked with 0xe. No other call in this branch ends the box node
                    // started above.
                    ContentHelpers.invokeAndEndNode(changed and 0xe, innerTextField, composer, composerImpl, true)
                } else {
                    // Skipping leaves whatever this group emitted on an earlier pass in place and
                    // emits nothing new.
                    composerImpl.skipToGroupEnd()
                }
                unit
            }

            else -> {
                // In this branch first holds the ReasonStat list, second the AnalysisResult and
                // third the handler. All three, together with floatValue, go to buildRows in both
                // layouts.
                val stats = first as List<*>
                val result = second as AnalysisResult
                val handler = third as Function2
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = p3 as Int
                val top = Alignments.Top
                val centerEnd = Alignments.CenterEnd
                val center = Alignments.Center
                val topStart = Alignments.TopStart
                val centerVertically = Alignments.CenterVertically
                // labelWidth, summaryWidth and trailingWidth are the fixed widths of the three
                // non-cell parts of every row. gap is the spacing used by every row and column
                // arrangement below.
                val labelWidth = ReviewComposables.labelWidth
                val start = Alignments.Start
                val trailingWidth = ReviewComposables.trailingWidth
                val summaryWidth = ReviewComposables.summaryWidth
                val gap = ReviewComposables.smallSpacing
                // Every label, cell, summary and trailing lambda is invoked with this zero changed
                // mask, so each receives no change information from here.
                val noFlags: Int = 0
                // Works like the check in kind 0, but tests the constraints scope with changed
                // instead of changedInstance.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                val shouldCompose = (changed and 0x13) != 18
                val skipBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipBit, shouldCompose)) {
                    // With an empty stats list columns becomes 1, so the division below never
                    // divides by zero.
                    var columns = stats.size
                    if (columns < 1) {
                        columns = 1
                    }
                    // A fitting row holds the label, one cell per stat, the summary and the
                    // trailing part. That is columns + 3 children and so columns + 2 gaps.
                    // Example: maxWidth 400, label 100, summary 60, trailing 40, gap 8 and 3 stats
                    // give (400 − 200 − 40) / 3 ≈ 53.3 per cell.
                    val cellWidth = (scope.maxWidth() - labelWidth - summaryWidth - trailingWidth - (columns + 2) * gap) / columns
                    val minCellWidth = ReviewComposables.minCellWidth
                    // A width exactly equal to minCellWidth still counts as fitting; only a
                    // smaller width selects the scrolling layout.
                    if (Dp.compare(cellWidth, minCellWidth) >= 0) {
                        // All cell columns fit next to each other.
                        composerImpl.startReplaceGroup(460802538)
                        // charWidth turns a character count into a width for the name check below.
                        val charWidth = ReviewComposables.charWidth
                        val iterator = stats.iterator()
                        // A single pass over the stats finds the longest reason name. An empty
                        // list leaves null, which the check below treats as length 0.
                        val longestName: Int?
                        if (!iterator.hasNext()) {
                            longestName = null
                        } else {
                            var longest = (iterator.next() as ReasonStat).reason.name.length
                            while (iterator.hasNext()) {
                                val length = (iterator.next() as ReasonStat).reason.name.length
                                if (longest < length) {
                                    longest = length
                                }
                            }
                            longestName = longest
                        }
                        // The fourth argument is true when a cell is at least as wide as the
                        // longest reason name at charWidth per character. Example: a longest name
                        // of 12 characters with charWidth 7 needs 84, so a 53.3 wide cell passes
                        // false. With no stats the required width is 0, so a cell with a
                        // non-negative width passes true.
                        val rows = ReviewComposables.buildRows(
                            result, stats, floatValue,
                            Dp.compare(cellWidth, (longestName ?: 0) * charWidth) >= 0, handler
                        )
                        // One column stacks all rows with gap between them. Its modifier is the
                        // bare companion, with nothing added.
                        val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(gap), start, composer, 6)
                        val columnKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                        val columnLocals = composerImpl.currentCompositionLocalMap()
                        val columnModifier = ComposedModifier.materialize(composer, companion)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(NodeSetters.factory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposerOps.set(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                        ComposerOps.set(composer, columnLocals, NodeSetters.setLocals)
                        ComposerOps.set(composer, columnKeyHash, NodeSetters.setKeyHash)
                        ComposerOps.update(composer, NodeSetters.onUpdate)
                        ComposerOps.set(composer, columnModifier, NodeSetters.setModifier)
                        // This group wraps the whole row loop and is closed by the first end in
                        // the endGroups call after the loop.
                        composerImpl.startReplaceGroup(-523433515)
                        val rowCount = rows.size
                        var rowIndex = 0
                        while (rowIndex < rowCount) {
                            // A null row is drawn as ReasonStackedBars instead of a table row.
                            // Null and non-null rows open groups with different keys, and each
                            // group is closed before the next row starts.
                            val row = rows.get(rowIndex) as TableRow?
                            rowIndex++
                            if (row == null) {
                                composerImpl.startReplaceGroup(-1599561511)
                                ReviewComposables.ReasonStackedBars(composer, 0)
                                composerImpl.end(false)
                            } else {
                                composerImpl.startReplaceGroup(-1599443463)
                                // The row's own height fixes the row node's height, and its
                                // children are centred vertically and separated by gap.
                                val rowModifier = SizeModifiers.height(companion, row.height)
                                val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(gap), centerVertically, composer, 54)
                                val rowKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val rowLocals = composerImpl.currentCompositionLocalMap()
                                val rowMaterialized = ComposedModifier.materialize(composer, rowModifier)
                                val rowFactory = NodeSetters.factory
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(rowFactory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, rowLocals, NodeSetters.setLocals)
                                ComposerOps.set(composer, rowKeyHash, NodeSetters.setKeyHash)
                                ComposerOps.update(composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, rowMaterialized, NodeSetters.setModifier)
                                // The label box is exactly labelWidth wide, the same labelWidth
                                // that was subtracted when cellWidth was computed.
                                val labelModifier = SizeModifiers.width(companion, labelWidth)
                                val labelPolicy = BoxLayout.boxMeasurePolicy(topStart, false)
                                val labelKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val labelLocals = composerImpl.currentCompositionLocalMap()
                                val labelMaterialized = ComposedModifier.materialize(composer, labelModifier)
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(rowFactory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, labelPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, labelLocals, NodeSetters.setLocals)
                                // The writes are the same as for the other nodes, except that the
                                // key hash and the update callback go through one NodeHelpers
                                // call.
                                NodeHelpers.setKeyHash(labelKeyHash, composer, NodeSetters.setKeyHash, composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, labelMaterialized, NodeSetters.setModifier)
                                row.label.invoke(composer, noFlags)
                                composerImpl.end(true)
                                composerImpl.startReplaceGroup(415844857)
                                // Every cell gets weight 1, so the cells share equally whatever
                                // the label, summary, trailing part and gaps leave. That share is
                                // what cellWidth estimated before this layout was chosen.
                                val cells = row.cells
                                val cellCount = cells.size
                                var cellIndex = 0
                                while (cellIndex < cellCount) {
                                    val cell = cells.get(cellIndex) as Function2
                                    cellIndex++
                                    if (!(1.0f > 0.0)) {
                                        Preconditions.fail("invalid weight; must be greater than zero")
                                    }
                                    val weightModifier = WeightModifier(1.0f, true)
                                    val cellPolicy = BoxLayout.boxMeasurePolicy(center, false)
                                    val cellKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                    val cellLocals = composerImpl.currentCompositionLocalMap()
                                    val cellMaterialized = ComposedModifier.materialize(composer, weightModifier)
                                    composerImpl.startReusableNode()
                                    if (composerImpl.inserting) {
                                        composerImpl.createNode(NodeSetters.factory)
                                    } else {
                                        composerImpl.useNode()
                                    }
                                    ComposerOps.set(composer, cellPolicy, NodeSetters.setMeasurePolicy)
                                    ComposerOps.set(composer, cellLocals, NodeSetters.setLocals)
                                    ComposerOps.set(composer, cellKeyHash, NodeSetters.setKeyHash)
                                    ComposerOps.update(composer, NodeSetters.onUpdate)
                                    ComposerOps.set(composer, cellMaterialized, NodeSetters.setModifier)
                                    cell.invoke(composer, noFlags)
                                    composerImpl.end(true)
                                }
                                // This closes only the cell-loop group; the row node stays open
                                // for the summary and trailing boxes.
                                composerImpl.end(false)
                                // Summary and trailing boxes align their content to the end edge
                                // and use the same fixed widths that were subtracted in the
                                // cell-width formula.
                                val summaryModifier = SizeModifiers.width(companion, summaryWidth)
                                val summaryPolicy = BoxLayout.boxMeasurePolicy(centerEnd, false)
                                val summaryKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val summaryLocals = composerImpl.currentCompositionLocalMap()
                                val summaryMaterialized = ComposedModifier.materialize(composer, summaryModifier)
                                val summaryFactory = NodeSetters.factory
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(summaryFactory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, summaryPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, summaryLocals, NodeSetters.setLocals)
                                ComposerOps.set(composer, summaryKeyHash, NodeSetters.setKeyHash)
                                ComposerOps.update(composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, summaryMaterialized, NodeSetters.setModifier)
                                row.summary.invoke(composer, noFlags)
                                composerImpl.end(true)
                                val trailingModifier = SizeModifiers.width(companion, trailingWidth)
                                val trailingPolicy = BoxLayout.boxMeasurePolicy(centerEnd, false)
                                val trailingKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val trailingLocals = composerImpl.currentCompositionLocalMap()
                                val trailingMaterialized = ComposedModifier.materialize(composer, trailingModifier)
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(summaryFactory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, trailingPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, trailingLocals, NodeSetters.setLocals)
                                NodeHelpers.setKeyHash(trailingKeyHash, composer, NodeSetters.setKeyHash, composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, trailingMaterialized, NodeSetters.setModifier)
                                row.trailing.invoke(composer, noFlags)
                                // Closes, in this order, the trailing box node, the row node and
                                // the group of the non-null row.
                                GroupEnds.endGroups(composerImpl, true, true, false)
                            }
                        }
                        // Closes, in this order, the row-loop group, the column node and the group
                        // of the fitting layout.
                        GroupEnds.endGroups(composerImpl, false, true, false)
                    } else {
                        // Cell columns don't fit: labels stay fixed, cells scroll horizontally.
                        composerImpl.startReplaceGroup(462158013)
                        // The labels column takes labelWidth plus one gap, so the scrolling area
                        // gets what remains of maxWidth.
                        val available = scope.maxWidth() - labelWidth - gap
                        // Counts how many cells of minCellWidth plus one gap fit after half a cell
                        // is reserved; toInt drops the fraction. Example: available 300,
                        // minCellWidth 60 and gap 8 give (300 − 30) / 68 ≈ 3.97, so 3.
                        val fitting = ((available - minCellWidth / 2) / (minCellWidth + gap)).toInt()
                        // At least one cell is counted, even when the width is too small or the
                        // quotient is below 1.
                        val visibleCells: Float = if (fitting < 1) 1f else fitting.toFloat()
                        // The cell width is chosen so that visibleCells full cells, one gap per
                        // cell and half of one more cell fill the available width. Continuing the
                        // example: (300 − 24) / 3.5 ≈ 78.9, and 3 × 78.9 + 24 + 39.4 ≈ 300.
                        val scrollCellWidth = (available - gap * visibleCells) / (visibleCells + 0.5f)
                        // In this layout the rows are always built with the name flag false.
                        val rows = ReviewComposables.buildRows(result, stats, floatValue, false, handler)
                        // The outer row places the fixed labels column and the weighted scroll
                        // area side by side, both aligned to the top.
                        val outerPolicy = RowLayout.measurePolicy(Arrangements.start, top, composer, 0)
                        val outerKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                        val outerLocals = composerImpl.currentCompositionLocalMap()
                        val outerMaterialized = ComposedModifier.materialize(composer, companion)
                        val outerFactory = NodeSetters.factory
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(outerFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposerOps.set(composer, outerPolicy, NodeSetters.setMeasurePolicy)
                        ComposerOps.set(composer, outerLocals, NodeSetters.setLocals)
                        ComposerOps.set(composer, outerKeyHash, NodeSetters.setKeyHash)
                        ComposerOps.update(composer, NodeSetters.onUpdate)
                        ComposerOps.set(composer, outerMaterialized, NodeSetters.setModifier)
                        // Labels sit in their own column with the same gap as the cells column,
                        // and each label box takes its row's height. This keeps labels level with
                        // their cell rows as long as both columns see the same rows.
                        val labelsModifier = SizeModifiers.width(companion, labelWidth + gap)
                        val labelsPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(gap), start, composer, 6)
                        val labelsKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                        val labelsLocals = composerImpl.currentCompositionLocalMap()
                        val labelsMaterialized = ComposedModifier.materialize(composer, labelsModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(outerFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposerOps.set(composer, labelsPolicy, NodeSetters.setMeasurePolicy)
                        ComposerOps.set(composer, labelsLocals, NodeSetters.setLocals)
                        NodeHelpers.setKeyHash(labelsKeyHash, composer, NodeSetters.setKeyHash, composer, NodeSetters.onUpdate)
                        ComposerOps.set(composer, labelsMaterialized, NodeSetters.setModifier)
                        composerImpl.startReplaceGroup(1578125977)
                        val labelRowCount = rows.size
                        var labelRowIndex = 0
                        while (labelRowIndex < labelRowCount) {
                            val row = rows.get(labelRowIndex) as TableRow?
                            labelRowIndex++
                            if (row == null) {
                                composerImpl.startReplaceGroup(-584627580)
                                ReviewComposables.ReasonStackedBars(composer, 0)
                                composerImpl.end(false)
                            } else {
                                composerImpl.startReplaceGroup(-584543787)
                                // The label box takes the row's height, matching the cell row
                                // built later, and a padding of smallSpacing on one side.
                                val labelModifier = LayoutModifiers.paddingSides(
                                    SizeModifiers.height(companion, row.height), 0.0f, 0.0f, ReviewComposables.smallSpacing, 0.0f, 11
                                )
                                val labelPolicy = BoxLayout.boxMeasurePolicy(Alignments.CenterStart, false)
                                val labelKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val labelLocals = composerImpl.currentCompositionLocalMap()
                                val labelMaterialized = ComposedModifier.materialize(composer, labelModifier)
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(NodeSetters.factory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, labelPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, labelLocals, NodeSetters.setLocals)
                                ComposerOps.set(composer, labelKeyHash, NodeSetters.setKeyHash)
                                ComposerOps.update(composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, labelMaterialized, NodeSetters.setModifier)
                                row.label.invoke(composer, noFlags)
                                // Closes the label box node and then the group of the non-null
                                // row.
                                composerImpl.end(true)
                                composerImpl.end(false)
                            }
                        }
                        // Closes the label-loop group and then the labels column node; the outer
                        // row stays open for the scroll area.
                        composerImpl.end(false)
                        composerImpl.end(true)
                        // This one scroll state drives the horizontal scroll modifier and also the
                        // canScrollForward check that decides on the fade.
                        val scrollState = FoundationModifiers.rememberScrollState(composer)
                        val weight = 1.0
                        val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
                        if (weightSign <= 0) {
                            Preconditions.fail("invalid weight; must be greater than zero")
                        }
                        // Weight 1 lets the scroll area fill the width left of the outer row after
                        // the labels column.
                        val scrollAreaModifier = WeightModifier(1.0f, true)
                        val scrollAreaPolicy = BoxLayout.boxMeasurePolicy(topStart, false)
                        val scrollAreaKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                        val scrollAreaLocals = composerImpl.currentCompositionLocalMap()
                        val scrollAreaMaterialized = ComposedModifier.materialize(composer, scrollAreaModifier)
                        val scrollAreaFactory = NodeSetters.factory
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(scrollAreaFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposerOps.set(composer, scrollAreaPolicy, NodeSetters.setMeasurePolicy)
                        ComposerOps.set(composer, scrollAreaLocals, NodeSetters.setLocals)
                        ComposerOps.set(composer, scrollAreaKeyHash, NodeSetters.setKeyHash)
                        ComposerOps.update(composer, NodeSetters.onUpdate)
                        ComposerOps.set(composer, scrollAreaMaterialized, NodeSetters.setModifier)
                        // The cells column scrolls horizontally with scrollState and is sized by
                        // minIntrinsicWidth. Every part of its rows has a fixed width,
                        // scrollCellWidth for cells, so the rows may be wider than the visible
                        // area.
                        val scrolledModifier = FoundationModifiers.horizontalScroll(companion, scrollState, false)
                        val intrinsicSize = IntrinsicSize.Min
                        val cellsModifier = LayoutModifiers.minIntrinsicWidth(scrolledModifier)
                        val cellsPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(gap), start, composer, 6)
                        val cellsKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                        val cellsLocals = composerImpl.currentCompositionLocalMap()
                        val cellsMaterialized = ComposedModifier.materialize(composer, cellsModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(scrollAreaFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposerOps.set(composer, cellsPolicy, NodeSetters.setMeasurePolicy)
                        ComposerOps.set(composer, cellsLocals, NodeSetters.setLocals)
                        NodeHelpers.setKeyHash(cellsKeyHash, composer, NodeSetters.setKeyHash, composer, NodeSetters.onUpdate)
                        ComposerOps.set(composer, cellsMaterialized, NodeSetters.setModifier)
                        composerImpl.startReplaceGroup(1068223740)
                        val cellRowCount = rows.size
                        var cellRowIndex = 0
                        while (cellRowIndex < cellRowCount) {
                            val row = rows.get(cellRowIndex) as TableRow?
                            cellRowIndex++
                            if (row == null) {
                                composerImpl.startReplaceGroup(-91345098)
                                ReviewComposables.ReasonStackedBars(composer, 0)
                                composerImpl.end(false)
                            } else {
                                composerImpl.startReplaceGroup(-91203614)
                                // The row structure matches the fitting layout without the label.
                                // Cells get the fixed scrollCellWidth instead of a weight.
                                val rowModifier = SizeModifiers.height(companion, row.height)
                                val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(gap), centerVertically, composer, 54)
                                val rowKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val rowLocals = composerImpl.currentCompositionLocalMap()
                                val rowMaterialized = ComposedModifier.materialize(composer, rowModifier)
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(NodeSetters.factory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, rowLocals, NodeSetters.setLocals)
                                ComposerOps.set(composer, rowKeyHash, NodeSetters.setKeyHash)
                                ComposerOps.update(composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, rowMaterialized, NodeSetters.setModifier)
                                composerImpl.startReplaceGroup(-1039684670)
                                val cells = row.cells
                                val cellCount = cells.size
                                var cellIndex = 0
                                while (cellIndex < cellCount) {
                                    val cell = cells.get(cellIndex) as Function2
                                    cellIndex++
                                    val cellModifier = SizeModifiers.width(companion, scrollCellWidth)
                                    val cellPolicy = BoxLayout.boxMeasurePolicy(center, false)
                                    val cellKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                    val cellLocals = composerImpl.currentCompositionLocalMap()
                                    val cellMaterialized = ComposedModifier.materialize(composer, cellModifier)
                                    composerImpl.startReusableNode()
                                    if (composerImpl.inserting) {
                                        composerImpl.createNode(NodeSetters.factory)
                                    } else {
                                        composerImpl.useNode()
                                    }
                                    ComposerOps.set(composer, cellPolicy, NodeSetters.setMeasurePolicy)
                                    ComposerOps.set(composer, cellLocals, NodeSetters.setLocals)
                                    ComposerOps.set(composer, cellKeyHash, NodeSetters.setKeyHash)
                                    ComposerOps.update(composer, NodeSetters.onUpdate)
                                    ComposerOps.set(composer, cellMaterialized, NodeSetters.setModifier)
                                    cell.invoke(composer, noFlags)
                                    composerImpl.end(true)
                                }
                                // Closes the cell-loop group; the row node stays open for the
                                // summary and trailing boxes.
                                composerImpl.end(false)
                                // Here the summary and trailing boxes sit inside the scrolled row,
                                // so they move with the cells when the area scrolls.
                                val summaryModifier = SizeModifiers.width(companion, summaryWidth)
                                val summaryPolicy = BoxLayout.boxMeasurePolicy(centerEnd, false)
                                val summaryKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val summaryLocals = composerImpl.currentCompositionLocalMap()
                                val summaryMaterialized = ComposedModifier.materialize(composer, summaryModifier)
                                val summaryFactory = NodeSetters.factory
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(summaryFactory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, summaryPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, summaryLocals, NodeSetters.setLocals)
                                ComposerOps.set(composer, summaryKeyHash, NodeSetters.setKeyHash)
                                ComposerOps.update(composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, summaryMaterialized, NodeSetters.setModifier)
                                row.summary.invoke(composer, noFlags)
                                composerImpl.end(true)
                                val trailingModifier = SizeModifiers.width(companion, trailingWidth)
                                val trailingPolicy = BoxLayout.boxMeasurePolicy(centerEnd, false)
                                val trailingKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                                val trailingLocals = composerImpl.currentCompositionLocalMap()
                                val trailingMaterialized = ComposedModifier.materialize(composer, trailingModifier)
                                composerImpl.startReusableNode()
                                if (composerImpl.inserting) {
                                    composerImpl.createNode(summaryFactory)
                                } else {
                                    composerImpl.useNode()
                                }
                                ComposerOps.set(composer, trailingPolicy, NodeSetters.setMeasurePolicy)
                                ComposerOps.set(composer, trailingLocals, NodeSetters.setLocals)
                                NodeHelpers.setKeyHash(trailingKeyHash, composer, NodeSetters.setKeyHash, composer, NodeSetters.onUpdate)
                                ComposerOps.set(composer, trailingMaterialized, NodeSetters.setModifier)
                                row.trailing.invoke(composer, noFlags)
                                // Closes the trailing box node, the row node and the group of the
                                // non-null row.
                                GroupEnds.endGroups(composerImpl, true, true, false)
                            }
                        }
                        // Closes the cell-row loop group and then the cells column node. The
                        // scroll area box stays open, so the fade overlay below becomes its child.
                        composerImpl.end(false)
                        composerImpl.end(true)
                        // When canScrollForward is false, the else branch opens only an empty
                        // group, so the end(false) after this if closes a group either way.
                        if (scrollState.canScrollForward()) {
                            // Fade at the end edge while more cells can be scrolled into view.
                            composerImpl.startReplaceGroup(1495689468)
                            // The overlay matches the scroll area box's size and is laid out as a
                            // row. A weighted spacer pushes the fade strip against the end edge.
                            val overlayModifier = BoxScopeInstance.INSTANCE.matchParentSize()
                            val overlayPolicy = RowLayout.measurePolicy(Arrangements.start, top, composer, 0)
                            val overlayKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                            val overlayLocals = composerImpl.currentCompositionLocalMap()
                            val overlayMaterialized = ComposedModifier.materialize(composer, overlayModifier)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(NodeSetters.factory)
                            } else {
                                composerImpl.useNode()
                            }
                            ComposerOps.set(composer, overlayPolicy, NodeSetters.setMeasurePolicy)
                            ComposerOps.set(composer, overlayLocals, NodeSetters.setLocals)
                            ComposerOps.set(composer, overlayKeyHash, NodeSetters.setKeyHash)
                            ComposerOps.update(composer, NodeSetters.onUpdate)
                            ComposerOps.set(composer, overlayMaterialized, NodeSetters.setModifier)
                            if (weightSign <= 0) {
                                Preconditions.fail("invalid weight; must be greater than zero")
                            }
                            LayoutModifiers.spacer(composer, WeightModifier(1.0f, true))
                            // The fade strip is 28 wide and fills the full height of the overlay.
                            val fadeModifier = SizeModifiers.fillMaxHeight(SizeModifiers.width(companion, 28f), 1.0f)
                            // There are two colour stops: the fade colour with alpha 0, then the
                            // same colour at full opacity. The strip therefore goes from
                            // transparent to solid towards the end edge.
                            val colors = arrayOfNulls<ColorValue>(2)
                            val transparent = ColorValue.copyWithAlpha(0.0f, AppTheme.colors(composer).fadeColor)
                            colors[0] = ColorValue(transparent)
                            val opaque = AppTheme.colors(composer).fadeColor
                            colors[1] = ColorValue(opaque)
                            val colorList = Lists.asList(colors)
                            // Packed offsets (0, 0) and (infinity, 0).
                            val gradientStart = (java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32) or
                                (java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL)
                            // Each packed value keeps x in its high 32 bits and y in its low 32
                            // bits. The gradient therefore runs along x only, from 0 to positive
                            // infinity, with y 0 at both ends.
                            val gradientEnd = (java.lang.Float.floatToRawIntBits(Float.POSITIVE_INFINITY).toLong() shl 32) or
                                (0xffffffffL and java.lang.Float.floatToRawIntBits(0.0f).toLong())
                            // The empty box has no content and only carries the gradient
                            // background.
                            BoxLayout.emptyBox(
                                FoundationModifiers.brushBackground(fadeModifier, GradientBrush(colorList, null, gradientStart, gradientEnd)),
                                composer,
                                0
                            )
                            // Closes the overlay row node. The end(false) that follows closes
                            // whichever fade group was opened, and endGroups then closes the
                            // scroll area box, the outer row and the group of the scrolling
                            // layout.
                            composerImpl.end(true)
                        } else {
                            composerImpl.startReplaceGroup(1482126224)
                        }
                        composerImpl.end(false)
                        GroupEnds.endGroups(composerImpl, true, true, false)
                    }
                } else {
                    // Skipping keeps the table emitted on an earlier pass and builds no rows.
                    composerImpl.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
