/*
 * Renders one of six small composable pieces, chosen by kind when the object is invoked with
 * (input, composer, changed): a gift-card confirm label, a highlight draw modifier, a
 * dictation-order card, a mistake card, a clickable image or a text-button label. Each instance
 * carries one captured value and one Boolean flag fixed at construction. Every branch casts
 * captured to the type it expects, so a kind must be paired with a matching captured value or the
 * cast throws. All branches except 1 gate their content through shouldExecute and otherwise call
 * skipToGroupEnd, while branch 1 returns a modifier.
 */
package app.gift

import com.valvito.app.core.model.GiftCardRedeemPreview
import com.valvito.app.core.model.Mistake
import common.AppColors
import common.FlagLambda
import app.ui2.PillOption
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import common.Widgets
import composable.ComposableLambdas
import draw.DrawModifiers
import font.FontWeight
import indication.HighlightColor
import indication.HighlightDrawer
import indication.HighlightLocals
import layout.Arrangements
import layout.ColumnPolicies
import layout.LayoutModifiers
import app.ui3.TextComposable
import mistake.MistakeCards
import mistake.RemoteImages
import node.NodeSetters
import app.feed.Composer
import app.feed.ComposerCompanion
import app.feed.ComposerImpl
import runtime.StateHolder
import runtime.Updater
import ui.Alignments
import app.ui.modifier.ModifierCompanion
import ui.ModifierMaterializer
import ui.UiModifier

// kind 决定执行哪一段组合内容
class RedeemCardLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 to 4 each have their own branch, and any other value falls
     * to the text-button label branch.
     */
    val kind: Int
    val captured: Any?
    val flag: Boolean

    constructor(captured: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.captured = captured
        this.flag = flag
    }

    /**
     * Sets the same three fields as the constructor above; only the order of the parameters
     * differs.
     */
    constructor(flag: Boolean, captured: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.captured = captured
    }

    /**
     * input is read only by branch 1, as the modifier, and by branch 4, as the image URL. Branch 1
     * ignores changedValue and returns the drawn modifier, while every other branch returns Unit.
     */
    override fun invoke(input: Any?, composerValue: Any?, changedValue: Any?): Any? {
        when (kind) {
            0 -> {
                // 兑换确认按钮文字
                val preview = captured as GiftCardRedeemPreview
                val composer = composerValue as Composer
                val changed = changedValue as Int
                val impl = composer as ComposerImpl
                // The second argument is false only when changed & 0x11 is exactly 16. For
                // example, changed = 16 gives false, while 17 or 0 give true; branches 2, 3 and
                // the label branch use the same test.
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The flag wins over the preview mode: while flag is true the busy label shows
                    // whatever the mode is. Only with flag false does mode "queue" pick the queue
                    // wording over the plain confirm wording.
                    TextComposable.text(
                        if (flag) "处理中…"
                        else if (preview.mode == "queue") "确认，到期后自动接上"
                        else "确认兑换",
                        null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyles.of(13.0f, SpecDefaults.strong), composer, 0, 0, 131070
                    )
                } else {
                    // When shouldExecute declines, no text is emitted and the group is skipped.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // 给修饰符加上按当前高亮色绘制的效果
                val onClick = captured as () -> Unit
                val modifier = input as UiModifier
                val composer = composerValue as Composer
                val impl = composer as ComposerImpl
                // This replace group is closed by the end(false) after the modifier is built, so
                // each call opens and closes exactly one group.
                impl.startReplaceGroup(-196777734)
                val color = (impl.consume(HighlightLocals.localColor) as HighlightColor).color
                // The highlight color read from HighlightLocals is compared as a Long; a color
                // change, a new onClick or a new flag each force a fresh HighlightDrawer.
                val invalid = impl.changedLong(color) or impl.changed(onClick)
                val invalidAll = invalid or impl.changedBoolean(flag)
                var remembered = impl.rememberedValue()
                // The stored drawer is reused while none of the three inputs changed and the slot
                // is not ComposerCompanion.empty.
                if (invalidAll || remembered === ComposerCompanion.empty) {
                    remembered = HighlightDrawer(color, onClick, flag)
                    impl.updateRememberedValue(remembered)
                }
                // The remembered drawer is cast to a one-argument function and handed to
                // DrawModifiers.drawWith, whose result is returned to the caller.
                val result = DrawModifiers.drawWith(modifier, remembered as (Any?) -> Any?)
                impl.end(false)
                return result
            }
            2 -> {
                // 听写顺序选择卡片
                val onSelect = captured as (Any?) -> Any?
                val composer = composerValue as Composer
                val changed = changedValue as Int
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val policy = ColumnPolicies.columnPolicy(Arrangements.spacedBy(10), Alignments.columnAlignment, composer, 6)
                    val hash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentCompositionLocalMap()
                    val base = ModifierCompanion.instance
                    val materialized = ModifierMaterializer.materialize(composer, base)
                    val factory = NodeSetters.factory
                    // A reusable node is started, then created when the composer is inserting or
                    // reused otherwise. The Updater calls that follow give it measure policy,
                    // locals, key hash, attach hook and modifier, and end(true) closes it after
                    // its three children.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, policy, NodeSetters.setMeasurePolicy)
                    Updater.set(composer, locals, NodeSetters.setLocals)
                    Updater.set(composer, hash, NodeSetters.setKeyHash)
                    Updater.init(composer, NodeSetters.onAttach)
                    Updater.set(composer, materialized, NodeSetters.setModifier)
                    val titleStyle = TextStyles.of(14.0f, SpecDefaults.strong)
                    TextComposable.text(
                        "听写顺序", null, AppColors.current(composer).title, null, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, titleStyle, composer, 6, 0, 131066
                    )
                    // The pill values are false for ordered and true for random, so flag serves
                    // both as the selected value and as the switch for the hint below.
                    val list = listOf(PillOption(false, "按顺序"), PillOption(true, "随机"))
                    val random = flag
                    // onSelect is passed straight through. This object never changes flag, so a
                    // new selection appears only when an instance holding the new flag is invoked.
                    Widgets.pillSelector(
                        list, random, onSelect, LayoutModifiers.fillWidth(base, 1.0f),
                        AppColors.current(composer).primary, true, true, composer, 1772544, 0
                    )
                    val hint = if (random) {
                        "每次打乱顺序念，防止孩子凭位置背出来。"
                    } else {
                        "按卡片里词的先后顺序念，适合刚学完一课、跟着课本听写。"
                    }
                    val hintStyle = TextStyles.of(12.0f, FontWeight.light)
                    TextComposable.text(
                        hint, null, AppColors.current(composer).secondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        hintStyle, composer, 0, 0, 131066
                    )
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // 待复习错题卡片的内容
                val mistake = captured as Mistake
                val composer = composerValue as Composer
                val changed = changedValue as Int
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The body gets a FlagLambda built from flag, remembered under 1102847356, and
                    // the footer is always passed true.
                    MistakeCards.cardBody(
                        mistake, ComposableLambdas.remember(1102847356, FlagLambda(flag, 11), composer), composer, 48, 0
                    )
                    MistakeCards.cardFooter(mistake, true, composer, 48, 0)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // 图片，未禁用时可点击
                val state = captured as StateHolder
                val url = input as String
                val composer = composerValue as Composer
                val changedArg = changedValue as Int
                // When bits 6 of changedArg are clear, the url's change state is computed here: 4
                // if the composer reports url changed, else 2. When either bit is already set, the
                // caller's value is kept; for example, changedArg 0 with a new url gives 4.
                val changed = if ((changedArg and 6) == 0) {
                    changedArg or (if ((composer as ComposerImpl).changed(url)) 4 else 2)
                } else {
                    changedArg
                }
                val impl = composer as ComposerImpl
                // With changed = 4 the masked value is 4, not 18, so the second argument is true.
                // It is false only when changed & 0x13 equals 18, such as changed = 18.
                if (impl.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    var modifier: UiModifier = ModifierCompanion.instance
                    // Each branch opens its own replace group under a different key, and the
                    // single end(false) below closes whichever one was opened. A disabled image
                    // gets neither a click modifier nor a remembered click lambda.
                    if (flag) {
                        impl.startReplaceGroup(1342663475)
                    } else {
                        impl.startReplaceGroup(1342664243)
                        // (changed & 0xe) == 4 means the url bits say changed. With changed = 4
                        // from the example above, the click lambda is rebuilt with the new url
                        // even if state is unchanged.
                        val invalid = ((changed and 0xe) == 4) or impl.changed(state)
                        var remembered = impl.rememberedValue()
                        if (invalid || remembered === ComposerCompanion.empty) {
                            remembered = UrlClickLambda(url, state, 2)
                            impl.updateRememberedValue(remembered)
                        }
                        // The result replaces modifier, so the image below receives the click
                        // handling.
                        modifier = Widgets.clickableModifier(3, composer, null, remembered as () -> Unit, modifier, false)
                    }
                    impl.end(false)
                    // Only the url bits (changed & 0xe) are forwarded to the image call.
                    RemoteImages.image(url, modifier, composer, changed and 0xe)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // 文字按钮的标签，禁用时换颜色
                val label = captured as String
                val composer = composerValue as Composer
                val changed = changedValue as Int
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val style = TextStyles.of(15.0f, SpecDefaults.strong)
                    val color: Long
                    // A true flag picks the disabled color, otherwise primary is used. Each choice
                    // sits in its own replace group, closed by the shared end(false) before the
                    // text.
                    if (flag) {
                        impl.startReplaceGroup(-1814968405)
                        color = AppColors.current(composer).disabled
                    } else {
                        impl.startReplaceGroup(-1814967737)
                        color = AppColors.current(composer).primary
                    }
                    impl.end(false)
                    TextComposable.text(
                        label, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
