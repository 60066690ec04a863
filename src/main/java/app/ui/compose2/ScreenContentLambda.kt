/*
 * Runs one of many small composable bodies, chosen by the fixed integer passed at construction,
 * through a single three-argument invoke whose arguments mean different things in each branch.
 * Most branches read a receiver scope, a composer and an Int of change flags; branch 9 reads a
 * Modifier and a composer; branches 15 and 16 read a Canvas and two Floats. Branches driven by
 * flags compute a render decision from bit masks, ask the composer whether to run, and call
 * skipToGroupEnd when it declines. Layout branches create or reuse a node, set its measure policy,
 * locals, key hash and modifier in a fixed order, emit children, then close it with end(true).
 * Every branch except 9 returns Unit.
 */
package app.ui.compose2

import android.graphics.Canvas
import app.feed.Composer
import app.feed.ComposerEmpty
import app.feed.ComposerImpl
import app.feed.ComposerOps
import app.review.ui2.CardComposables
import app.ui.cards.PxThresholdLambda
import app.ui.check.Preconditions
import app.ui.compose.BackgroundKt
import app.ui.font.AppThemeProvider
import app.ui.graphics.Shapes
import app.ui.layout.Arrangement
import app.ui.layout.BoxLayouts
import app.ui.layout.ColumnMeasurePolicy
import app.ui.layout.ColumnScope
import app.ui.layout.LayoutModifiers
import app.ui.layout.RowMeasurePolicy
import app.ui.layout.SizeModifiers
import app.ui.layout.TextButtonScope
import app.ui.layout.WeightModifier
import app.ui.lazy.LazyItemScope
import app.ui3.TextComposable
import app.ui.modifier.Alignment
import app.ui.modifier.ComposedModifier
import app.ui.modifier.Modifier
import app.ui.modifier.Modifier2
import app.ui.platform.CompositionLocals
import app.ui.render.ComposeNodeKeys
import app.ui.review.PracticeParts
import app.mistake.ui2.ReviewComposablesKt
import app.ui2.AppThemeKt
import app.ui2.LoadingIndicatorKt
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui.unit.Density
import app.ui.unit.Length
import app.membership.ui2.ReviewWidgetUi
import app.ui.widget.WidgetPreviews
import app.ui.widget.WidgetStyleNames

/**
 * Composable lambda bodies shared by several screens; [kind] selects which body runs.
 */
class ScreenContentLambda(
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Each argument is cast to the type its branch expects, so a value of another type throws
     * before anything is emitted. The when has no guard on kind: any value outside 0 through 28,
     * negative values included, falls to the else branch.
     */
    override fun invoke(
        stackReceiver: Any?,
        composer: Any?,
        changed: Any?
    ): Any? {
        // Shared rectangle shape, used as the background shape by branch 0 and by the divider in
        // branch 26. It is read on every call, even by branches that never use it.
        val shape = Shapes.rectangle
        // Base modifier for every chain built below; each branch wraps it in size, padding,
        // background or shimmer calls.
        val emptyModifier = Modifier2.empty
        when (kind) {
            0 -> {
                // Branch 0 draws one full-width colored bar for a ColorOption, and the option
                // itself is the value checked for changes.
                val option = stackReceiver as ColorOption
                val ui = composer as Composer
                var flags = changed as Int
                // If neither bit under mask 6 is set, the composer is asked whether option
                // changed, and 4 (true) or 2 (false) is OR-ed in. Example: incoming 0 with an
                // unchanged option gives flags = 2.
                if (flags and 6 == 0) {
                    flags = flags or if ((ui as ComposerImpl).changed(option)) 4 else 2
                }
                // Mask 19 decides rendering. With flags = 2, 2 and 19 = 2, which differs from 18,
                // so shouldRender is true. Only flags whose masked value is exactly 18 give false,
                // for example 18 or 50 (50 and 19 = 18).
                val shouldRender = flags and 19 != 18
                val builder = ui as ComposerImpl
                // shouldExecute receives bit 1 separately from the masked test; when it returns
                // false, nothing is emitted and the group is skipped.
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    // Modifier chain, read from the innermost call outward: vertical padding from
                    // SwatchDimens on the empty modifier, full width at fraction 1.0, a fixed bar
                    // height from SwatchDimens, then the option's color with the rectangle shape.
                    BoxLayouts.box(
                        BackgroundKt.background(
                            SizeModifiers.height(
                                SizeModifiers.fillMaxWidth(
                                    LayoutModifiers.padding(emptyModifier, 0.0f, SwatchDimens.verticalPadding, 1),
                                    1.0f
                                ),
                                SwatchDimens.barHeight
                            ),
                            option.color, shape
                        ),
                        ui, 0
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 1 is a button label in the accent color with the semi-bold weight at size 15.
            // The scope is cast but never compared, so only the incoming flags decide whether it
            // runs.
            1 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                // Mask 17 keeps bits 16 and 1. Incoming 16 gives 16, which equals 16, so
                // shouldRender is false. Incoming 17 gives 17 and incoming 0 gives 0; both differ
                // from 16, so shouldRender is true.
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    // The style is built on each run from size 15 and the semi-bold weight; it is
                    // not stored between runs.
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    // The label color is read from the theme colors through the composer, so it
                    // follows whatever theme is current. The trailing Int arguments are the same
                    // in every text call in this file.
                    TextComposable.text(
                        "更新", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 2 has the same structure as branch 1 but uses the muted color and the medium
            // weight.
            2 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "先不换", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 3 hands a list item to CardComposables.itemCard, keyed by an Int index
            // instead of a scope.
            3 -> {
                val index = stackReceiver as Int
                val ui = composer as Composer
                var flags = changed as Int
                if (flags and 6 == 0) {
                    // The index is compared with changedInt rather than changed. Example: incoming
                    // 0 with a changed index gives flags = 4.
                    flags = flags or if ((ui as ComposerImpl).changedInt(index)) 4 else 2
                }
                val shouldRender = flags and 19 != 18
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    // Only the bits under mask 14 are forwarded: flags = 4 passes 4, and flags = 7
                    // passes 6.
                    CardComposables.itemCard(index, flags and 14, ui, null)
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 4 repeats branch 3's flag handling but passes the index to
            // ReviewComposablesKt.reviewItem, with an extra fixed argument of 2.
            4 -> {
                val index = stackReceiver as Int
                val ui = composer as Composer
                var flags = changed as Int
                if (flags and 6 == 0) {
                    flags = flags or if ((ui as ComposerImpl).changedInt(index)) 4 else 2
                }
                val shouldRender = flags and 19 != 18
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    ReviewComposablesKt.reviewItem(index, flags and 14, 2, ui, null)
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 5 uses a smaller size of 14 with the medium weight and the accent color.
            5 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(14.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "隐藏答案", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 6 builds a loading placeholder: a shimmering full-width row holding two boxes
            // separated by a weighted spacer, followed by the practice footer.
            6 -> {
                val cardScope = stackReceiver as ColumnScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    // Shimmer wraps the row's full-width modifier, not the individual boxes.
                    val rowModifier = LoadingIndicatorKt.shimmer(SizeModifiers.fillMaxWidth(emptyModifier, 1.0f), 0)
                    val centerVertically = Alignment.centerVertically
                    // The row policy starts children at the leading edge and centers them
                    // vertically.
                    val rowPolicy = RowMeasurePolicy.rowMeasurePolicy(Arrangement.start, centerVertically, ui, 48)
                    // Long.hashCode folds the Long key into an Int by XOR-ing its high and low 32
                    // bits. Example: 0x1_0000_0002 becomes 2 xor 1 = 3.
                    val keyHash = java.lang.Long.hashCode(builder.compoundKeyHash)
                    // Locals and the materialized modifier are both gathered before
                    // startReusableNode and written onto the node only after it is created or
                    // reused.
                    val localMap = builder.currentLocalMap()
                    val materialized = ComposedModifier.materialize(ui, rowModifier)
                    val factory = ComposeNodeKeys.nodeFactory
                    // Emits the row layout node
                    builder.startReusableNode()
                    // When inserting is true, a new node is made from the shared factory;
                    // otherwise useNode takes the current one. The setters below run on both
                    // paths.
                    if (builder.inserting) {
                        builder.createNode(factory)
                    } else {
                        builder.useNode()
                    }
                    // The setters always run in this order: measure policy, locals, key hash, the
                    // key-hash update, then the modifier.
                    ComposerOps.set(ui, rowPolicy, ComposeNodeKeys.setMeasurePolicy)
                    ComposerOps.set(ui, localMap, ComposeNodeKeys.setLocals)
                    ComposerOps.set(ui, keyHash, ComposeNodeKeys.setKeyHash)
                    ComposerOps.applyUpdate(ui, ComposeNodeKeys.keyHashUpdate)
                    ComposerOps.set(ui, materialized, ComposeNodeKeys.setModifier)
                    // The first placeholder box, width 64, comes before the spacer; the second,
                    // width 56, comes after it.
                    LoadingIndicatorKt.placeholderBox(64f, 13, null, ui, 54, 4)
                    // Checks that the weight handed to WeightModifier is positive before the
                    // spacer is built, and throws otherwise.
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The spacer carries weight 1.0 and sits between the two boxes inside the row
                    // node.
                    LayoutModifiers.spacer(ui, WeightModifier(1.0f, true))
                    LoadingIndicatorKt.placeholderBox(56f, 10, null, ui, 54, 4)
                    // Closes the row node, so the footer that follows is emitted after the row
                    // rather than inside it.
                    builder.end(true)
                    PracticeParts.footer(ui, 0)
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 7 is a muted, medium-weight label at size 15; branches 13, 19, 21, 25 and 27
            // run the same body with the same text.
            7 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "取消", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 8 builds a skeleton column: a header box followed by three placeholder rows,
            // with spacing 10 between column children and 8 between row children.
            8 -> {
                val cardScope = stackReceiver as ColumnScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val columnPolicy = ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.spacedBy(10f), Alignment.start, ui, 6)
                    val keyHash = java.lang.Long.hashCode(builder.compoundKeyHash)
                    val localMap = builder.currentLocalMap()
                    val materialized = ComposedModifier.materialize(ui, emptyModifier)
                    val factory = ComposeNodeKeys.nodeFactory
                    builder.startReusableNode()
                    if (builder.inserting) {
                        builder.createNode(factory)
                    } else {
                        builder.useNode()
                    }
                    ComposerOps.set(ui, columnPolicy, ComposeNodeKeys.setMeasurePolicy)
                    ComposerOps.set(ui, localMap, ComposeNodeKeys.setLocals)
                    ComposerOps.set(ui, keyHash, ComposeNodeKeys.setKeyHash)
                    ComposerOps.applyUpdate(ui, ComposeNodeKeys.keyHashUpdate)
                    ComposerOps.set(ui, materialized, ComposeNodeKeys.setModifier)
                    // blockSize is shared by the header box and the first bar in every row, so
                    // changing it resizes both.
                    val blockSize = 40f
                    LoadingIndicatorKt.placeholderBox(blockSize, 12, null, ui, 54, 4)
                    // Opens a replace group around the loop so the three rows sit in one group.
                    // end(false) closes it before the column's end(true).
                    builder.startReplaceGroup(-2069984277)
                    // The count is fixed at 3, and each pass opens and closes its own row node, so
                    // starts and ends stay balanced inside the group.
                    for (row in 0 until 3) {
                        val centerVertically = Alignment.centerVertically
                        val rowPolicy = RowMeasurePolicy.rowMeasurePolicy(Arrangement.spacedBy(8f), centerVertically, ui, 54)
                        val rowKeyHash = java.lang.Long.hashCode(builder.compoundKeyHash)
                        val rowLocalMap = builder.currentLocalMap()
                        val rowMaterialized = ComposedModifier.materialize(ui, emptyModifier)
                        val rowFactory = ComposeNodeKeys.nodeFactory
                        builder.startReusableNode()
                        if (builder.inserting) {
                            builder.createNode(rowFactory)
                        } else {
                            builder.useNode()
                        }
                        ComposerOps.set(ui, rowPolicy, ComposeNodeKeys.setMeasurePolicy)
                        ComposerOps.set(ui, rowLocalMap, ComposeNodeKeys.setLocals)
                        ComposerOps.set(ui, rowKeyHash, ComposeNodeKeys.setKeyHash)
                        ComposerOps.applyUpdate(ui, ComposeNodeKeys.keyHashUpdate)
                        ComposerOps.set(ui, rowMaterialized, ComposeNodeKeys.setModifier)
                        if (!(1.0f > 0.0)) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                        }
                        // The first bar gets the weight-1.0 modifier; the second gets no modifier
                        // and a Length of 72 instead.
                        LoadingIndicatorKt.placeholderBar(blockSize, WeightModifier(1.0f, true), null, 0.0f, ui, 6, 12)
                        LoadingIndicatorKt.placeholderBar(30f, null, Length(72f), 0.0f, ui, 390, 10)
                        builder.end(true)
                    }
                    // Order of closing matters: the replace group ends first with end(false), then
                    // the column node with end(true). Swapping them would close the node while the
                    // group is still open.
                    builder.end(false)
                    builder.end(true)
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 9 returns a Modifier instead of Unit. It adds two blocks built from one pixel
            // threshold to the given modifier, inside its own replace group, and reads no change
            // flags.
            9 -> {
                val modifier = stackReceiver as Modifier
                val ui = composer as Composer
                val builder = ui as ComposerImpl
                builder.startReplaceGroup(-1044217534)
                // Converts 32 to pixels with the density read from the composition locals.
                val thresholdPx = (builder.consume(CompositionLocals.density) as Density).toPx(32f)
                // The first block is rebuilt when the threshold changed or nothing has been stored
                // yet; otherwise the stored instance is reused across passes.
                val firstChanged = builder.changedFloat(thresholdPx)
                var firstBlock = builder.rememberedValue()
                // The marker is compared by identity (===), so only that exact object counts as
                // empty.
                val emptyMarker = ComposerEmpty.marker
                if (firstChanged || firstBlock === emptyMarker) {
                    // The first block is built with 2 and the second with 1; both capture the same
                    // thresholdPx.
                    firstBlock = PxThresholdLambda(thresholdPx, 2)
                    builder.updateRememberedValue(firstBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val withFirst = BackgroundKt.withBlock(modifier, firstBlock as (Any?) -> Unit)
                // Both blocks are stored through the same calls with no key, so only their order
                // tells them apart. The first pair must stay before the second.
                val secondChanged = builder.changedFloat(thresholdPx)
                var secondBlock = builder.rememberedValue()
                if (secondChanged || secondBlock === emptyMarker) {
                    secondBlock = PxThresholdLambda(thresholdPx, 1)
                    builder.updateRememberedValue(secondBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val withBoth = BackgroundKt.withBlock(withFirst, secondBlock as (Any?) -> Unit)
                // end(false) closes the group opened at the start of this branch on both the
                // rebuilt and the reused paths, before the modifier is returned.
                builder.end(false)
                return withBoth
            }
            // Branch 10 shows a danger-colored label with the semi-bold weight.
            10 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "放弃修改", null, AppThemeKt.colors(ui).danger, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 11 is a muted, medium-weight label with its own text.
            11 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "继续编辑", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 12 is an accent, semi-bold label. Branches 18 and 24 are identical to it, and
            // branches 14, 23 and 28 differ from it only in their text.
            12 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "保存", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            13 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "取消", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 14 runs the same body as branches 23 and 28.
            14 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "好", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            15 -> {
                val canvas = stackReceiver as Canvas
                val x = composer as Float
                val y = changed as Float
            }
            16 -> {
                val canvas = stackReceiver as Canvas
                val x = composer as Float
                val y = changed as Float
            }
            // Branch 17 uses the accent color and the semi-bold weight, like branch 12, with its
            // own text.
            17 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "确定", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            18 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "保存", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            19 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "取消", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 20 pairs the danger color with the medium weight, unlike branch 10, which
            // pairs it with semi-bold.
            20 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "清除", null, AppThemeKt.colors(ui).danger, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            21 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "取消", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 22 runs inside a lazy list item scope and shows a muted hint at the smaller
            // size of 13. Like the other label branches, it never reads the scope.
            22 -> {
                val itemScope = stackReceiver as LazyItemScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(13.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "点任一学段或学期，写下这一段的目标与要做到的事；阶段计划会按日期自动归入对应学期。", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            23 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "好", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            24 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "保存", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            25 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "取消", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            // Branch 26 builds a column spaced 14 apart: three style previews, a divider, and then
            // a preview footer.
            26 -> {
                val cardScope = stackReceiver as ColumnScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val columnPolicy = ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.spacedBy(14f), Alignment.start, ui, 6)
                    val keyHash = java.lang.Long.hashCode(builder.compoundKeyHash)
                    val localMap = builder.currentLocalMap()
                    val materialized = ComposedModifier.materialize(ui, emptyModifier)
                    val factory = ComposeNodeKeys.nodeFactory
                    builder.startReusableNode()
                    if (builder.inserting) {
                        builder.createNode(factory)
                    } else {
                        builder.useNode()
                    }
                    ComposerOps.set(ui, columnPolicy, ComposeNodeKeys.setMeasurePolicy)
                    ComposerOps.set(ui, localMap, ComposeNodeKeys.setLocals)
                    ComposerOps.set(ui, keyHash, ComposeNodeKeys.setKeyHash)
                    ComposerOps.applyUpdate(ui, ComposeNodeKeys.keyHashUpdate)
                    ComposerOps.set(ui, materialized, ComposeNodeKeys.setModifier)
                    // Reads indexes 0 and 2 of the labels list, so the list needs at least three
                    // entries and those two must be Strings, or the lookup or the cast throws. The
                    // middle preview comes from a separate call that takes no label.
                    val styleNames: List<*> = WidgetStyleNames.labels
                    WidgetPreviews.stylePreview(styleNames[0] as String, ui, 0)
                    WidgetPreviews.secondStylePreview(ui, 0)
                    WidgetPreviews.stylePreview(styleNames[2] as String, ui, 0)
                    // Divider: full width, vertical padding of 2, height set to the theme's
                    // divider thickness, filled with the theme's divider color.
                    BoxLayouts.box(
                        BackgroundKt.background(
                            SizeModifiers.height(
                                LayoutModifiers.padding(SizeModifiers.fillMaxWidth(emptyModifier, 1.0f), 0.0f, 2f, 1),
                                AppThemeKt.dividerThickness
                            ),
                            AppThemeKt.colors(ui).divider, shape
                        ),
                        ui, 0
                    )
                    WidgetPreviews.previewFooter(ui, 0)
                    // Closes the column node opened above, after the footer, so the footer stays
                    // inside the column.
                    builder.end(true)
                } else {
                    builder.skipToGroupEnd()
                }
            }
            27 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, AppThemeProvider.medium)
                    TextComposable.text(
                        "取消", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            28 -> {
                val scope = stackReceiver as TextButtonScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val style = TextStyles.style(15.0f, SpecDefaults.semiBold)
                    TextComposable.text(
                        "好", null, AppThemeKt.colors(ui).accent, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                } else {
                    builder.skipToGroupEnd()
                }
            }
            else -> {
                // Fallback for every kind not listed: a column spaced 14 apart holding a muted
                // hint at size 12.5, followed by three numbered steps, each with a title and a
                // detail line.
                val cardScope = stackReceiver as ColumnScope
                val ui = composer as Composer
                val flags = changed as Int
                val shouldRender = flags and 17 != 16
                val builder = ui as ComposerImpl
                if (builder.shouldExecute(flags and 1, shouldRender)) {
                    val columnPolicy = ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.spacedBy(14f), Alignment.start, ui, 6)
                    val keyHash = java.lang.Long.hashCode(builder.compoundKeyHash)
                    val localMap = builder.currentLocalMap()
                    val materialized = ComposedModifier.materialize(ui, emptyModifier)
                    val factory = ComposeNodeKeys.nodeFactory
                    builder.startReusableNode()
                    if (builder.inserting) {
                        builder.createNode(factory)
                    } else {
                        builder.useNode()
                    }
                    ComposerOps.set(ui, columnPolicy, ComposeNodeKeys.setMeasurePolicy)
                    ComposerOps.set(ui, localMap, ComposeNodeKeys.setLocals)
                    ComposerOps.set(ui, keyHash, ComposeNodeKeys.setKeyHash)
                    ComposerOps.applyUpdate(ui, ComposeNodeKeys.keyHashUpdate)
                    ComposerOps.set(ui, materialized, ComposeNodeKeys.setModifier)
                    val style = TextStyles.style(12.5f, AppThemeProvider.medium)
                    TextComposable.text(
                        "选好样式后，点上方「添加」就能放到桌面；部分桌面不支持，那就按下面三步手动加：", null, AppThemeKt.colors(ui).muted, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, style,
                        ui, 6, 0, 131066
                    )
                    // Steps are emitted in order 1, 2, 3. The step number is the first argument,
                    // and the same fixed 438 is passed to each.
                    ReviewWidgetUi.step(1, 438, ui, "回到桌面，长按空白处", "底部出现「小组件」入口")
                    ReviewWidgetUi.step(2, 438, ui, "点「小组件」，找到「错题管家」", "三种样式并排：今日复习（主色 / 白卡 / 熊猫），左右滑动挑一款")
                    ReviewWidgetUi.step(3, 438, ui, "长按小组件拖到桌面", "小 / 中两种尺寸都支持，放好后点它直接进今日复习")
                    // Closes the column before returning, so the steps remain its children.
                    builder.end(true)
                } else {
                    builder.skipToGroupEnd()
                }
            }
        }
        // Reached by every branch except 9, including the Canvas branches, which only cast their
        // arguments.
        return Unit
    }
}
