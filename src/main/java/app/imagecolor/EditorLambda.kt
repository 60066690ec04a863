/*
 * Bundles thirty small callbacks behind one two-argument function, and the caseId given at
 * construction picks which body runs. Most bodies are composable content blocks that take a
 * Composer and a changed-flags int, then draw a fixed text, icon, loading placeholder or divider
 * in colours read from AppColors.current. The other bodies are comparators for ReasonStat and
 * Suggestion lists, savers that flatten a state holder into a list of plain values, and
 * intrinsic-size lookups on an IntrinsicSource. Callers must pass arguments whose runtime types
 * match the chosen case, because each branch casts both arguments before use.
 */
package app.imagecolor

import app.feed.Composer
import app.feed.ComposerImpl
import app.feed.ComposerOps
import app.feed.SnapshotMutableState
import app.font.FontWeights
import app.layout.IntrinsicSource
import app.layout.PaddingModifiers
import app.memory.mascot.ReviewComposables
import app.memory.mascot.ReviewDecorations
import app.savedstate.SavedStateBundle
import app.study.ChipKind
import app.study.MistakeReview
import app.study.MistakeStats
import app.study.ReasonStat
import app.study.Suggestion
import app.studyplan.ui.ItemKind
import app.studyplan.ui.MindMapSide
import app.studyplan.ui.PlanUiState
import app.studyplan.ui.PlanViewMode
import app.style.StyleHolder
import app.ui.modifier.ModifierCompanion
import app.ui2.AppColors
import app.ui2.AppIcons
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui3.IconComposable
import app.ui3.ItemState
import app.ui3.LazyState
import app.ui3.PagerState
import app.ui3.PanelValue
import app.ui3.TextComposable

/**
 * caseId is fixed for the object's lifetime, and invoke reads it on every call to choose one of
 * the local bodies.
 */
class EditorLambda(val caseId: Int) : Function2<Any?, Any?, Any?> {
/**
 * The first argument is ignored, and only caseId is kept.
 */
constructor(unused: Int, caseId: Int) : this(caseId) { }

/**
 * The local functions are declared first and the when at the end selects one of them. An argument
 * of the wrong type for the selected case fails with a ClassCastException at the cast.
 */
override fun invoke(p1: Any?, p2: Any?): Any? {
        fun invoke_0(composer: Composer, changed: Int) {
            // The low bit of changed, and whether its low two bits differ from 2, go to
            // shouldExecute. When it returns false, the else branch skips the rest of the group
            // instead of emitting the text.
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Title layout: size 17 with the title weight, in the primary text colour.
                TextComposable.text(
                    "放弃本次修改？", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(17.0f, SpecDefaults.titleWeight),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_1(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                TextStyles.serifFamily
                // Body text at size 14 with the emphasis weight, in the secondary text colour.
                TextComposable.text(
                    "已做的修改不会保存", null, AppColors.current(composer).textSecondary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(14.0f, FontWeights.emphasis),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_2(composer: Composer, changed: Int) {
            // Calls sparkleFade with no skip check of its own and passes updateChangedFlags(1)
            // instead of the incoming flags.
            SparkleFadeKt.sparkleFade(composer, ComposerOps.updateChangedFlags(1))
        }

        // Orders reason statistics so that known reasons come before Unknown, higher totals come
        // first, and equal totals fall back to the Chinese collator on the label. When left is
        // Unknown, the result is 1 whatever right is. Example: with totals 5 and 3, right minus
        // left gives 3 − 5 = −2, so the entry with 5 sorts first.
        fun invoke_3(left: ReasonStat, right: ReasonStat): Int {
            return when {
                left.reason != ChipKind.Unknown -> if (right.reason == ChipKind.Unknown) -1 else {
                    // A zero difference means the totals are equal, so the label comparison breaks
                    // the tie.
                    if (right.total - left.total == 0) {
                        MistakeStats.chineseCollator.compare(left.reason.label, right.reason.label)
                    } else {
                        right.total - left.total
                    }
                }
                else -> 1
            }
        }

        // Sorts suggestions by label; the order comes from MistakeReview's collator, not from the
        // strings' natural order.
        fun invoke_4(left: Suggestion, right: Suggestion): Int {
            return MistakeReview.collator.compare(left.label, right.label)
        }

        fun invoke_5(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Same title layout as invoke_0 with different text; invoke_16 draws this
                // identical text.
                TextComposable.text(
                    "操作失败", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(17.0f, SpecDefaults.titleWeight),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_6(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Smaller size 11.5 text in the accent colour. Unlike the other text blocks, it
                // passes 1 in the slot after false and uses different trailing flag values.
                TextComposable.text(
                    "今天", null, AppColors.current(composer).accent, null, 0L, null, 0L,
                    null, 0L, 0, false, 1, 0,
                    TextStyles.textStyle(11.5f, SpecDefaults.labelWeight),
                    composer, 6, 24576, 114682
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        // Flattens a PlanUiState into seven values for saving, and the state argument is not read.
        // A null view mode, title, subtitle, selected index or label becomes an empty string,
        // enums are stored by name, and the index is stored as decimal text. The entries are
        // positional, so reordering them changes what each slot means.
        fun invoke_7(state: SavedStateBundle, snapshot: PlanUiState): List<Any> {
            return listOf<Any>(
                (snapshot.viewMode.value as PlanViewMode?)?.name ?: "",
                (snapshot.title.value as String?) ?: "",
                (snapshot.subtitle.value as String?) ?: "",
                (snapshot.weekLayout.value as ItemKind).name,
                (snapshot.monthLayout.value as MindMapSide).name,
                (snapshot.selectedIndex.value as Int?)?.toString() ?: "",
                (snapshot.label.value as String?) ?: ""
            )
        }

        fun invoke_8(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Menu icon padded by 16 on ModifierCompanion.instance and tinted with the primary
                // text colour.
                IconComposable.icon(
                    AppIcons.menuIcon,
                    null,
                    PaddingModifiers.padding(ModifierCompanion.instance, 16),
                    AppColors.current(composer).textPrimary,
                    composer,
                    438,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_9(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                TextStyles.serifFamily
                // Danger-coloured text at size 15 with the emphasis weight; invoke_10 tints its
                // icon with the same colour.
                TextComposable.text(
                    "删除", null, AppColors.current(composer).danger, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(15.0f, FontWeights.emphasis),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_10(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Same padding as the menu icon, but tinted with the danger colour.
                IconComposable.icon(
                    AppIcons.deleteIcon,
                    null,
                    PaddingModifiers.padding(ModifierCompanion.instance, 16),
                    AppColors.current(composer).danger,
                    composer,
                    438,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_11(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // invoke_11, invoke_12 and invoke_17 each repeat the title layout of invoke_0,
                // only with different text.
                TextComposable.text(
                    "修改条目", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(17.0f, SpecDefaults.titleWeight),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_12(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                TextComposable.text(
                    "目标年月", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(17.0f, SpecDefaults.titleWeight),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_13(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                TextStyles.serifFamily
                // Emphasised size-15 text in the primary colour, the same style invoke_15 uses.
                TextComposable.text(
                    "修改内容", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(15.0f, FontWeights.emphasis),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_14(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Edit icon with the same padding and tint as the menu icon in invoke_8.
                IconComposable.icon(
                    AppIcons.editIcon,
                    null,
                    PaddingModifiers.padding(ModifierCompanion.instance, 16),
                    AppColors.current(composer).textPrimary,
                    composer,
                    438,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_15(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                TextStyles.serifFamily
                TextComposable.text(
                    "添加子条目", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(15.0f, FontWeights.emphasis),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_16(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                TextComposable.text(
                    "操作失败", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(17.0f, SpecDefaults.titleWeight),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_17(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                TextComposable.text(
                    "一年级入学年份", null, AppColors.current(composer).textPrimary, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(17.0f, SpecDefaults.titleWeight),
                    composer, 6, 0, 131066
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_18(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Draws the loading state only when shouldExecute allows it. invoke_22 draws the
                // same state without that check.
                ReviewComposables.loadingState(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_19(composer: Composer, changed: Int) {
            // Nothing to draw; only skips when the inputs are unchanged.
            if (!(composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_20(composer: Composer, changed: Int) {
            // Draws the review divider with no skip check and passes updateChangedFlags(1).
            ReviewDecorations.divider(composer, ComposerOps.updateChangedFlags(1))
        }

        fun invoke_21(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                // Requests three loading rows, and only when shouldExecute allows it.
                ReviewComposables.loadingRows(3, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }

        fun invoke_22(composer: Composer, changed: Int) {
            ReviewComposables.loadingState(composer, ComposerOps.updateChangedFlags(1))
        }

        // Saves the pager as five values in this order: the selection, the start value held in
        // displayed, the first and last ends of range, and the mode. The state argument is not
        // read.
        fun invoke_23(state: SavedStateBundle, snapshot: PagerState): List<Any?> {
            return listOf<Any?>(
                snapshot.selection(),
                ((snapshot.displayed.value as StyleHolder).startValue),
                snapshot.range.first,
                snapshot.range.last,
                snapshot.mode()
            )
        }

        // These four bodies each hand one intrinsic measurement for the given size to the source,
        // so caseId 24 to 27 picks max height, max width, min height or min width.
        fun invoke_24(measurable: IntrinsicSource, size: Int): Int {
            return measurable.maxHeightAt(size)
        }

        fun invoke_25(measurable: IntrinsicSource, size: Int): Int {
            return measurable.maxWidthAt(size)
        }

        fun invoke_26(measurable: IntrinsicSource, size: Int): Int {
            return measurable.minHeightAt(size)
        }

        fun invoke_27(measurable: IntrinsicSource, size: Int): Int {
            return measurable.minWidthAt(size)
        }

        // Returns the controller's current panel value, or null when the stored value is null.
        // valueState must be a SnapshotMutableState, or the cast fails.
        fun invoke_28(state: SavedStateBundle, snapshot: LazyState): Any? {
            return (snapshot.controller.valueState as SnapshotMutableState<*>).value as PanelValue?
        }

        // Saves a time selection as the hour, the minute and the 24-hour flag, in that order.
        fun invoke_29(state: SavedStateBundle, snapshot: ItemState): List<Any?> {
            return listOf<Any?>(snapshot.hourState.intValue(), snapshot.minuteState.intValue(), snapshot.is24Hour)
        }

        // caseId 0 to 28 map one to one onto the local bodies; every other value, negatives
        // included, runs invoke_29.
        return when (this.caseId) {
            0 -> invoke_0(p1 as Composer, p2 as Int)
            1 -> invoke_1(p1 as Composer, p2 as Int)
            2 -> invoke_2(p1 as Composer, p2 as Int)
            3 -> invoke_3(p1 as ReasonStat, p2 as ReasonStat)
            4 -> invoke_4(p1 as Suggestion, p2 as Suggestion)
            5 -> invoke_5(p1 as Composer, p2 as Int)
            6 -> invoke_6(p1 as Composer, p2 as Int)
            7 -> invoke_7(p1 as SavedStateBundle, p2 as PlanUiState)
            8 -> invoke_8(p1 as Composer, p2 as Int)
            9 -> invoke_9(p1 as Composer, p2 as Int)
            10 -> invoke_10(p1 as Composer, p2 as Int)
            11 -> invoke_11(p1 as Composer, p2 as Int)
            12 -> invoke_12(p1 as Composer, p2 as Int)
            13 -> invoke_13(p1 as Composer, p2 as Int)
            14 -> invoke_14(p1 as Composer, p2 as Int)
            15 -> invoke_15(p1 as Composer, p2 as Int)
            16 -> invoke_16(p1 as Composer, p2 as Int)
            17 -> invoke_17(p1 as Composer, p2 as Int)
            18 -> invoke_18(p1 as Composer, p2 as Int)
            19 -> invoke_19(p1 as Composer, p2 as Int)
            20 -> invoke_20(p1 as Composer, p2 as Int)
            21 -> invoke_21(p1 as Composer, p2 as Int)
            22 -> invoke_22(p1 as Composer, p2 as Int)
            23 -> invoke_23(p1 as SavedStateBundle, p2 as PagerState)
            24 -> invoke_24(p1 as IntrinsicSource, p2 as Int)
            25 -> invoke_25(p1 as IntrinsicSource, p2 as Int)
            26 -> invoke_26(p1 as IntrinsicSource, p2 as Int)
            27 -> invoke_27(p1 as IntrinsicSource, p2 as Int)
            28 -> invoke_28(p1 as SavedStateBundle, p2 as LazyState)
            else -> invoke_29(p1 as SavedStateBundle, p2 as ItemState)
        }
    }
}
