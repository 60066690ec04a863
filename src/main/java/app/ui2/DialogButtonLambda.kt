/*
 * Implements a single three-argument function whose behaviour is fixed by the constructor's
 * integer. Most branches treat the second argument as a ComposerImpl and the third as an Int
 * change mask. They either skip the current group or emit one or more TextComposable.text calls,
 * each with a fixed string, an optional theme colour from AppThemeKt.currentAppTheme and an
 * optional CardMode.textStyle. Branch 11 reads the first argument as a Subject, and branch 25
 * reads the three arguments as measurement inputs. Branches 13 and 14 and the fallback branch
 * build row and column nodes by hand through the composer, so within each of them every node or
 * group start must be matched by its end. The only state is the immutable caseIndex, so an
 * instance runs the same branch on every call.
 */
package app.ui2

import app.exam.ui.SubtitleText
import app.feed.ComposerImpl
import app.feed.ComposerOps
import app.membership.ui2.WorkspaceTransitionsPolicy
import app.privacy.IconTitleItem
import app.privacy.PrivacyItems
import app.ui.modifier.Alignment
import app.ui.modifier.ComposedModifier
import app.ui.modifier.ModifierCompanion
import app.ui.render.NodeCompanion
import app.ui3.TextComposable
import checks.Preconditions
import com.valvito.app.core.model.Subject
import fonts.ColorScheme2
import lambdas.Function3
import layout.ArrangementKt
import layout.ColumnLayouts
import layout.LayoutModifiers
import layout.PaddingModifiers
import layout.RowLayouts
import layout.WeightModifier
import measure.LayoutScope
import measure.Measurable
import nodes.NodeUpdates
import placement.PlacementBlock
import units.Constraints

/** Composable content lambdas, mostly TextButton labels, selected by [caseIndex]. */
class DialogButtonLambda(val caseIndex: Int) : Function3<Any, Any, Any, Any> {

    /**
     * Body of branch 28, moved out of invoke. It uses the same skip-or-emit test as the inline
     * branches, ignores p1, and returns Unit on both paths. It draws its label in the theme's
     * danger colour at 15.0f with the regular style.
     */
    private fun renderStillDisagreeButton(p1: Any, p2: Any, p3: Any): Any {
        // p3 must be the Int change mask. Any other type fails here with a ClassCastException
        // before the composer is used.
        val changed = p3 as Int
        // shouldExecute receives the mask's lowest bit and a flag that is false only when bits
        // 0x10 and 0x01 together read exactly 0x10. For example, changed = 0x10 gives 0x10 and
        // 0x11 = 0x10, so the flag is false, while changed = 0x11 gives 0x11, so it is true. When
        // shouldExecute returns false, skipToGroupEnd runs and no text is emitted.
        if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else
            TextComposable.text(
                "仍不同意",
                null,
                AppThemeKt.currentAppTheme(p2).danger,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    15.0f,
                    ColorScheme2.regular
                ),
                p2,
                6,
                0,
                0x1FFFA
            )
        // Unit is returned as Any, so invoke can hand it straight back as branch 28's result.
        return Unit
    }

    /**
     * Dispatches on caseIndex. Every branch yields Unit except branch 25, which yields what
     * scope.layout returns. Any value outside 0 to 28, negatives included, falls through to the
     * else branch, which draws the privacy list.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any = when (caseIndex) {
        // Branch 0 has no content. When shouldExecute allows it to run it emits nothing, and
        // otherwise it only skips the group; either way the result is Unit.
        0 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd()
            Unit
        }
        // Confirm-style label in the theme's primary colour at 15.0f with
        // SpecDefaults.pressedSpec. The skip test matches branch 0, but p3 is cast inline and
        // reused without a local.
        1 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "确定",
                    null,
                    AppThemeKt.currentAppTheme(p2).primary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(
                        15.0f,
                        SpecDefaults.pressedSpec
                    ),
                    p2,
                    6,
                    0,
                    0x1FFFA
                )
            Unit
        }
        // Cancel label in textSecondary with the regular style at 15.0f, so it draws in a
        // different colour and style from branch 1's primary label.
        2 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "取消",
                    null,
                    AppThemeKt.currentAppTheme(p2).textSecondary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(
                        15.0f,
                        ColorScheme2.regular
                    ),
                    p2,
                    6,
                    0,
                    0x1FFFA
                )
            Unit
        }
        // Continue-editing label, styled the same as branch 2: textSecondary, regular, 15.0f.
        3 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "继续编辑",
                    null,
                    AppThemeKt.currentAppTheme(p2).textSecondary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(
                        15.0f,
                        ColorScheme2.regular
                    ),
                    p2,
                    6,
                    0,
                    0x1FFFA
                )
            Unit
        }
        // Discard-changes label in the danger colour with pressedSpec. Unlike branches 1 to 3, the
        // first trailing int passed to text is 0 rather than 6.
        4 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "放弃修改",
                    null,
                    AppThemeKt.currentAppTheme(p2).danger,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(
                        15.0f,
                        SpecDefaults.pressedSpec
                    ),
                    p2,
                    0,
                    0,
                    0x1FFFA
                )
            Unit
        }
        // Branches 5 to 9 pass 0L for the colour and null for the style, with a final mask of
        // 0x3FFFE instead of 0x1FFFA. Their appearance therefore comes from how
        // TextComposable.text treats those values, not from the app theme.
        5 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "好",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2,
                    6,
                    0,
                    0x3FFFE
                )
            Unit
        }
        // Plain confirm label. It matches branch 5 except for the string, so it differs from
        // branch 1, which sets colour and style.
        6 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "确定",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2,
                    6,
                    0,
                    0x3FFFE
                )
            Unit
        }
        // Plain cancel label with no theme colour or style, unlike branch 2, which uses
        // textSecondary.
        7 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "取消",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2,
                    6,
                    0,
                    0x3FFFE
                )
            Unit
        }
        // Plain discard label. Like branch 4, it passes 0 as the first trailing int where most
        // plain labels pass 6.
        8 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "放弃",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2,
                    0,
                    0,
                    0x3FFFE
                )
            Unit
        }
        // Plain continue-editing label. It passes 0 as the first trailing int, like branch 8, and
        // unlike branch 3 it sets no theme colour or style.
        9 -> {
            if (!((p2 as ComposerImpl).shouldExecute((p3 as Int) and 1, (p3 and 0x11) != 0x10))) p2.skipToGroupEnd() else
                TextComposable.text(
                    "继续编辑",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2,
                    0,
                    0,
                    0x3FFFE
                )
            Unit
        }
        // Empty-state line for an exam with no subject scores. It is the only single-label branch
        // with a modifier: fillMaxWidth(1.0f) wrapped in symmetricPadding with 0.0f and 12f. It
        // draws in textTertiary at 13.0f and passes 0x36 and 0x1FFF8 where the plain themed labels
        // pass 6 and 0x1FFFA.
        10 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "这场考试还没有录入单科成绩",
                LayoutModifiers.symmetricPadding(
                    PaddingModifiers.fillMaxWidth(
                        ModifierCompanion,
                        1.0f
                    ),
                    0.0f,
                    12f,
                    1
                ),
                AppThemeKt.currentAppTheme(p2).textTertiary,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(13.0f, ColorScheme2.regular),
                p2,
                0x36,
                0,
                0x1FFF8
            )
            Unit
        }
        11 -> {
            // This is the only branch that reads p1, cast to Subject. A value of another type
            // fails with a ClassCastException.
            val subject = p1 as Subject
            var changed = p3 as Int
            val composer = p2 as ComposerImpl
            // When neither bit 2 nor bit 4 is set in the incoming mask, the branch asks the
            // composer whether subject changed and adds 4 for changed or 2 for unchanged. For
            // example, changed = 0 becomes 4 or 2, and changed = 0x10 becomes 0x14 or 0x12.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.changed(subject)) 4 else 2)
            }
            // This test uses mask 0x13 and target 0x12, so bits 0x01, 0x02 and 0x10 all count.
            // Tracing 0x12: 0x12 and 0x13 = 0x12, so the flag is false and the first argument is
            // 0. Tracing 0x14: 0x14 and 0x13 = 0x10, which is not 0x12, so the flag is true and
            // SubtitleText can show subject.name.
            if (!composer.shouldExecute(changed and 1, (changed and 0x13) != 0x12)) composer.skipToGroupEnd() else
                SubtitleText(subject.name, composer, 0)
            Unit
        }
        // Same primary, pressedSpec, 15.0f setup as branch 1 with a different word. Branch 26
        // repeats this branch exactly.
        12 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "好",
                null,
                AppThemeKt.currentAppTheme(p2).primary,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    15.0f,
                    SpecDefaults.pressedSpec
                ),
                p2,
                6,
                0,
                0x1FFFA
            )
            Unit
        }
        // Loading row that shows a small spinner followed by a secondary-colour status line at
        // 14.0f.
        13 -> {
            val changed = p3 as Int
            val composer = p2 as ComposerImpl
            if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) composer.skipToGroupEnd() else {
                // Row node: spinner next to the status text
                val rowAlignment = Alignment.centerVertically
                // The row policy uses spacedBy(12f) with centerVertically, so the spinner and the
                // text sit 12f apart on one vertically centred line.
                val rowPolicy = RowLayouts.rowMeasurePolicy(ArrangementKt.spacedBy(12f), rowAlignment, composer, 54)
                // The key hash, the composition-local map and the materialized modifier are
                // captured before the node starts. The set calls below then write them into the
                // node.
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val rowModifier = ComposedModifier.materialize(composer, ModifierCompanion)
                val factory = NodeCompanion.nodeFactory
                // Opens the row node. When the composer is inserting, a fresh node is made from
                // factory; otherwise the existing node is reused. The node stays open until the
                // end(true) after its children.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The node is updated in a fixed order: measure policy, composition locals, key
                // hash, a reconcile against the deactivated-node assertion, and finally the
                // modifier. Each ComposerOps.set pairs a value with the setter that applies it.
                ComposerOps.set(composer, rowPolicy, NodeCompanion.setMeasurePolicy)
                ComposerOps.set(composer, localMap, NodeCompanion.setCompositionLocals)
                ComposerOps.set(composer, keyHash, NodeCompanion.setCompositeKeyHash)
                ComposerOps.reconcile(composer, NodeCompanion.deactivatedNodeAssertion)
                ComposerOps.set(composer, rowModifier, NodeCompanion.setModifier)
                // Everything emitted between the set calls and end(true) becomes a child of this
                // row, here the indicator and then the text.
                CircularProgressIndicator(null, ButtonSize.Small, 0L, composer, 48, 5)
                TextComposable.text(
                    "正在验证邀请…",
                    null,
                    AppThemeKt.currentAppTheme(composer).textSecondary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(
                        14.0f,
                        ColorScheme2.regular
                    ),
                    composer,
                    6,
                    0,
                    0x1FFFA
                )
                // Closes the row node opened by startReusableNode; the start and end calls must
                // stay paired.
                composer.end(true)
            }
            Unit
        }
        // Invalid-invite notice: a warning badge followed by a column holding a bold title and a
        // secondary hint.
        14 -> {
            val changed = p3 as Int
            val composer = p2 as ComposerImpl
            if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) composer.skipToGroupEnd() else {
                // Row node: warning icon beside a column of two texts
                val rowAlignment = Alignment.centerVertically
                val rowPolicy = RowLayouts.rowMeasurePolicy(ArrangementKt.spacedBy(12f), rowAlignment, composer, 54)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val rowModifier = ComposedModifier.materialize(composer, ModifierCompanion)
                val factory = NodeCompanion.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The setters are held in locals because the nested column below reuses the same
                // updaters and factory.
                val setMeasurePolicy = NodeCompanion.setMeasurePolicy
                ComposerOps.set(composer, rowPolicy, setMeasurePolicy)
                val setCompositionLocals = NodeCompanion.setCompositionLocals
                ComposerOps.set(composer, localMap, setCompositionLocals)
                val setCompositeKeyHash = NodeCompanion.setCompositeKeyHash
                ComposerOps.set(composer, keyHash, setCompositeKeyHash)
                val deactivatedNodeAssertion = NodeCompanion.deactivatedNodeAssertion
                ComposerOps.reconcile(composer, deactivatedNodeAssertion)
                val setModifier = NodeCompanion.setModifier
                ComposerOps.set(composer, rowModifier, setModifier)
                // The badge shows AppIcons.warning tinted with the theme's warning colour at 44f.
                // As the row's first child, it comes before the column.
                KnowledgeBadge(AppIcons.warning, null, AppThemeKt.currentAppTheme(composer).warning, 44f, 0.0f, composer, 3078, 50)
                // Column node: title and hint
                val columnPolicy = ColumnLayouts.columnMeasurePolicy(ArrangementKt.spacedBy(4f), Alignment.start, composer, 6)
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnModifier = ComposedModifier.materialize(composer, ModifierCompanion)
                // This second node is opened while the row is still open, so the column becomes
                // the row's second child.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerOps.set(composer, columnPolicy, setMeasurePolicy)
                ComposerOps.set(composer, columnLocalMap, setCompositionLocals)
                // setKeyHashAndReconcile does in one call what the row does with a separate set
                // and reconcile, and it takes the composer twice.
                NodeUpdates.setKeyHashAndReconcile(columnKeyHash, composer, setCompositeKeyHash, composer, deactivatedNodeAssertion)
                ComposerOps.set(composer, columnModifier, setModifier)
                TextComposable.text(
                    "邀请无效或已过期",
                    null,
                    AppThemeKt.currentAppTheme(composer).textPrimary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(15.0f, SpecDefaults.pressedSpec),
                    composer,
                    6,
                    0,
                    0x1FFFA
                )
                TextComposable.text(
                    "你仍可正常登录使用错题管家。",
                    null,
                    AppThemeKt.currentAppTheme(composer).textSecondary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(
                        13.0f,
                        ColorScheme2.regular
                    ),
                    composer,
                    6,
                    0,
                    0x1FFFA
                )
                // The inner end closes the column and the outer end closes the row, in reverse
                // order of the two startReusableNode calls.
                composer.end(true)
                composer.end(true)
            }
            Unit
        }
        // Branches 15, 16 and 18 to 21 are plain labels with no colour or style, like branches 5
        // to 9.
        15 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "领取并开通",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                p2,
                6,
                0,
                0x3FFFE
            )
            Unit
        }
        16 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "取消",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                p2,
                6,
                0,
                0x3FFFE
            )
            Unit
        }
        // Branch 17 sets a 13.0f style with SpecDefaults.focusedSpec but leaves the colour at 0L,
        // and its final mask is 0x1FFFE.
        17 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "再想想",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    13.0f,
                    SpecDefaults.focusedSpec
                ),
                p2,
                6,
                0,
                0x1FFFE
            )
            Unit
        }
        18 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "海报",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                p2,
                6,
                0,
                0x3FFFE
            )
            Unit
        }
        19 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "再分享",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                p2,
                6,
                0,
                0x3FFFE
            )
            Unit
        }
        20 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else {
                TextComposable.text(
                    "撤回",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2,
                    6,
                    0,
                    0x3FFFE
                )
            }
            Unit
        }
        21 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "重试",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                p2,
                6,
                0,
                0x3FFFE
            )
            Unit
        }
        // Branches 22 and 23 share a smaller 11.5f focusedSpec style with no colour, using the
        // same 0x1FFFE mask as branch 17.
        22 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "复制链接",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    11.5f,
                    SpecDefaults.focusedSpec
                ),
                p2,
                6,
                0,
                0x1FFFE
            )
            Unit
        }
        23 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "发送链接",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    11.5f,
                    SpecDefaults.focusedSpec
                ),
                p2,
                6,
                0,
                0x1FFFE
            )
            Unit
        }
        // Same pattern as branch 17: 13.0f with focusedSpec, colour left at 0L.
        24 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "存到相册",
                null,
                0L,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    13.0f,
                    SpecDefaults.focusedSpec
                ),
                p2,
                6,
                0,
                0x1FFFE
            )
            Unit
        }
        25 -> {
            // Measures the child but reports a 0x0 layout
            val scope = p1 as LayoutScope
            // In this branch p2 and p3 carry measurement inputs, not a composer and a mask, so the
            // casts differ from every other branch.
            val measurable = p2 as Measurable
            val constraints = p3 as Constraints
            // The value returned by measure is not kept. The child is measured against the
            // incoming constraints, but nothing here positions it.
            measurable.measure(constraints.value)
            // Unlike every other branch, this call's result becomes invoke's return value instead
            // of Unit.
            scope.layout(0, 0, emptyMap(), PlacementBlock(4))
        }
        // Identical to branch 12: the same word, primary colour, pressedSpec and 15.0f.
        26 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "好",
                null,
                AppThemeKt.currentAppTheme(p2).primary,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    15.0f,
                    SpecDefaults.pressedSpec
                ),
                p2,
                6,
                0,
                0x1FFFA
            )
            Unit
        }
        // Agree-and-use label in primary with pressedSpec at 15.0f, the confirming counterpart to
        // branch 28's danger-coloured label.
        27 -> {
            val changed = p3 as Int
            if (!(p2 as ComposerImpl).shouldExecute(changed and 1, (changed and 0x11) != 0x10)) p2.skipToGroupEnd() else TextComposable.text(
                "同意并使用",
                null,
                AppThemeKt.currentAppTheme(p2).primary,
                null,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                CardMode.textStyle(
                    15.0f,
                    SpecDefaults.pressedSpec
                ),
                p2,
                6,
                0,
                0x1FFFA
            )
            Unit
        }
        28 -> {
            // Delegates to renderStillDisagreeButton, passing all three arguments unchanged and
            // returning its Unit.
            renderStillDisagreeButton(p1, p2, p3)
        }
        else -> {
            // Fallback for any caseIndex not matched above. It draws one row per privacy item,
            // followed by a footnote.
            val changed = p3 as Int
            val composer = p2 as ComposerImpl
            if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) composer.skipToGroupEnd() else {
                // One row per privacy item, separated by dividers
                composer.startReplaceGroup(-437878800)
                // Walks PrivacyItems.items in order. With an empty list, only the closing divider
                // and the footnote after the loop are emitted.
                PrivacyItems.items.forEachIndexed { index, element ->
                    val item = element as IconTitleItem
                    // Every item except the first gets an avatarBox(16f, …) divider before it, and
                    // each path opens its own keyed group. With three items, index 0 takes key
                    // 1034019778 with no divider and indices 1 and 2 each draw one, two dividers
                    // in all.
                    if (index > 0) {
                        composer.startReplaceGroup(-659110047)
                        WorkspaceTransitionsPolicy.avatarBox(16f, 48, 1, composer, null)
                    } else {
                        composer.startReplaceGroup(1034019778)
                    }
                    // Closes the divider group at once, before the row is built, so the row is
                    // emitted outside that group.
                    composer.end(false)
                    // Row node: icon beside a column with title and detail
                    val rowModifier = LayoutModifiers.padding(PaddingModifiers.fillMaxWidth(ModifierCompanion, 1.0f), 16f)
                    val rowPolicy = RowLayouts.rowMeasurePolicy(ArrangementKt.spacedBy(13f), Alignment.top, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    // Unlike branches 13 and 14, the modifier materialized for this row is the
                    // padded fill-width one, not the bare companion.
                    val materializedRowModifier = ComposedModifier.materialize(composer, rowModifier)
                    val factory = NodeCompanion.nodeFactory
                    // Opens the row node; inserting picks a new node from factory, and otherwise
                    // the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeCompanion.setMeasurePolicy
                    ComposerOps.set(composer, rowPolicy, setMeasurePolicy)
                    val setCompositionLocals = NodeCompanion.setCompositionLocals
                    ComposerOps.set(composer, localMap, setCompositionLocals)
                    val setCompositeKeyHash = NodeCompanion.setCompositeKeyHash
                    ComposerOps.set(composer, keyHash, setCompositeKeyHash)
                    val deactivatedNodeAssertion = NodeCompanion.deactivatedNodeAssertion
                    ComposerOps.reconcile(composer, deactivatedNodeAssertion)
                    val setModifier = NodeCompanion.setModifier
                    ComposerOps.set(composer, materializedRowModifier, setModifier)
                    // Badge for item.icon tinted with primary, passing 36f and 15f as its size
                    // arguments.
                    KnowledgeBadge(item.icon, null, AppThemeKt.currentAppTheme(composer).primary, 36f, 15f, composer, 27648, 34)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The column's modifier is this weight element with 1.0f and true, while the
                    // row's modifier is the padded fill-width one.
                    val weight = WeightModifier(1.0f, true)
                    val columnPolicy = ColumnLayouts.columnMeasurePolicy(ArrangementKt.spacedBy(4f), Alignment.start, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifier.materialize(composer, weight)
                    // The column node is opened inside the still-open row, so the title and detail
                    // become the row's second child.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerOps.set(composer, columnPolicy, setMeasurePolicy)
                    ComposerOps.set(composer, columnLocalMap, setCompositionLocals)
                    NodeUpdates.setKeyHashAndReconcile(columnKeyHash, composer, setCompositeKeyHash, composer, deactivatedNodeAssertion)
                    ComposerOps.set(composer, columnModifier, setModifier)
                    // The title draws at 14.0f with pressedSpec in textPrimary, and the detail
                    // below it at 12.5f, regular, in textSecondary. Both calls pass 0 as the first
                    // trailing int.
                    TextComposable.text(
                        item.title,
                        null,
                        AppThemeKt.currentAppTheme(composer).textPrimary,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        CardMode.textStyle(
                            14.0f,
                            SpecDefaults.pressedSpec
                        ),
                        composer,
                        0,
                        0,
                        0x1FFFA
                    )
                    TextComposable.text(
                        item.detail,
                        null,
                        AppThemeKt.currentAppTheme(composer).textSecondary,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        CardMode.textStyle(
                            12.5f,
                            ColorScheme2.regular
                        ),
                        composer,
                        0,
                        0,
                        0x1FFFA
                    )
                    // These two ends close the column and then the row, once per item, matching
                    // the two startReusableNode calls in this iteration.
                    composer.end(true)
                    composer.end(true)
                }
                // Ends the outer list group opened before the loop; the footnote that follows sits
                // outside it.
                composer.end(false)
                // The same 16f sets both the trailing divider's first argument and the footnote's
                // padding.
                val footnotePadding = 16f
                // One more divider, after the last item and before the footnote. It is drawn even
                // when the list is empty.
                WorkspaceTransitionsPolicy.avatarBox(
                    footnotePadding,
                    48,
                    1,
                    composer,
                    null
                )
                // Footnote stating when camera, album and notification permissions are requested,
                // drawn at 11.5f in textTertiary. It passes 54 and 0x1FFF8 because it sets a
                // modifier, like branch 10.
                TextComposable.text(
                    "相机与相册只在你拍照录题时申请；通知只在你主动打开「复习提醒」时申请。都可以随时在系统设置里关掉。",
                    LayoutModifiers.padding(
                        ModifierCompanion,
                        footnotePadding
                    ),
                    AppThemeKt.currentAppTheme(composer).textTertiary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    CardMode.textStyle(11.5f, ColorScheme2.regular),
                    composer,
                    54,
                    0,
                    0x1FFF8
                )
            }
            Unit
        }
    }
}
