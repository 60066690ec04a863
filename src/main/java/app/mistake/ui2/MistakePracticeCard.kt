/*
 * Draws one practice card: a header row with the title, a label that switches answer display, and
 * either a spinner or the answer controls, followed by every practice item with a divider before
 * all but the first. showAnswers picks the label text and is forwarded to the controls and to each
 * item, and expandable picks spinner or controls. The three callbacks are only passed on, never
 * called here. The row and the box inside it go through the same sequence of composer calls and
 * reuse the setters read from s2.g_2.
 */
package app.mistake.ui2

import app.ui2.AppThemeKt
import app.ui2.CardUiKt
import app.ui2.SpecDefaults
import app.ui2.SpinnerSize
import app.ui2.TextStyles
import com.valvito.app.core.model.MistakePractice
import app.ui3.u5_2

/** 举一反三练习卡片：标题、答案开关与各道题目。 */
class MistakePracticeCard(
    val practice: MistakePractice,
    val title: String,
    val showAnswers: Boolean,
    val onHide: () -> Unit,
    val expandable: Boolean,
    val onToggle: (Boolean) -> Unit,
    val onAction: () -> Unit,
) : (w.y_2, b1.o_2, Int) -> Unit {
    override fun invoke(p0: w.y_2, p1: b1.o_2, p2: Int) {
        // p1 is cast once here; anything that is not a b1.n0_2 throws ClassCastException, and
        // composer and p1 are the same object from then on.
        val composer = p1 as b1.n0_2
        // The card is drawn only when T returns true; its second argument checks the 0x11 bits of
        // p2 against 16, e.g. p2 = 16 gives false and p2 = 0 gives true. Otherwise only W is
        // called.
        if (composer.T(p2 and 1, (p2 and 0x11) != 16)) {
            val companion = s1.n_2.b
            val rowModifier = w.d2_2.e(companion, 1.0f)
            val rowPolicy = w.w1_2.a(w.k_2.g(10), s1.b_2.k, p1, 54)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.m()
            val rowMaterialized = s1.a_2.c(p1, rowModifier)
            val nodeFactory = s2.g_2.b
            composer.h0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.r0()
            }
            val setMeasurePolicy = s2.g_2.f
            b1.u_2.J(p1, rowPolicy, setMeasurePolicy)
            val setLocals = s2.g_2.e
            b1.u_2.J(p1, rowLocals, setLocals)
            val setHash = s2.g_2.g
            b1.u_2.J(p1, rowHash, setHash)
            val setHashInit = s2.g_2.h
            b1.u_2.F(p1, setHashInit)
            val setModifier = s2.g_2.d
            b1.u_2.J(p1, rowMaterialized, setModifier)
            val titleStyle = TextStyles.textStyle(16.0f, SpecDefaults.titleWeight)
            val titleColor = AppThemeKt.colors(p1).textPrimary
            if (!(1.0f > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero")
            }
            val titleWeight = w.i1_2(1.0f, true)
            u5_2.b(title, titleWeight, titleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, p1, 0, 0, 131064)
            // The label text is one of two fixed strings, chosen by showAnswers alone.
            val v25 = if (showAnswers) "\u9690\u85cf\u7b54\u6848" else "\u663e\u793a\u7b54\u6848"
            val toggleStyle = TextStyles.textStyle(13.5f, SpecDefaults.actionWeight)
            val toggleColor = AppThemeKt.colors(p1).primary
            // onHide, not onToggle, is what this label passes to clickableModifier; the resulting
            // modifier is then wrapped by w.d_2.D with 0.0f, 6 and 1.
            u5_2.b(
                v25,
                w.d_2.D(CardUiKt.clickableModifier(3, p1, null, onHide, companion, false), 0.0f, 6, 1),
                toggleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, toggleStyle, p1, 0, 0, 131064
            )
            // While expandable is true a spinner inside its own box takes the place of the answer
            // controls; each branch calls d0 with its own key before drawing its content.
            if (expandable) {
                composer.d0(654552559)
                val boxModifier = w.d2_2.m(companion, 32)
                val boxPolicy = w.q_2.d(s1.b_2.e, false)
                val boxHash = composer.T.hashCode()
                val boxLocals = composer.m()
                val boxMaterialized = s1.a_2.c(p1, boxModifier)
                composer.h0()
                if (composer.S) {
                    composer.l(nodeFactory)
                } else {
                    composer.r0()
                }
                b1.u_2.J(p1, boxPolicy, setMeasurePolicy)
                b1.u_2.J(p1, boxLocals, setLocals)
                // The box passes its hash through i5.r_2.u instead of the separate J and F calls
                // the row makes.
                i5.r_2.u(boxHash, p1, setHash, p1, setHashInit)
                b1.u_2.J(p1, boxMaterialized, setModifier)
                CardUiKt.spinner(null, SpinnerSize.Small, AppThemeKt.colors(p1).textSecondary, p1, 48, 1)
                composer.q(true)
                composer.q(false)
            } else {
                composer.d0(654764599)
                MistakePracticeScreens.answerControls(showAnswers, onToggle, onAction, p1, 0)
                composer.q(false)
            }
            composer.q(true)
            // Items are drawn in list order; with three items, indices 1 and 2 get a divider
            // first, so dividers fall only between items and an empty list draws nothing after the
            // header.
            practice.items.forEachIndexed { index, item ->
                if (index > 0) {
                    composer.d0(985194731)
                    x0.d4_2.c(null, AppThemeKt.halfWeight, AppThemeKt.colors(p1).divider, p1, 48, 1)
                } else {
                    composer.d0(463252194)
                }
                // Both branches above call d0, with different keys, so on every path this single
                // q(false) follows exactly one d0.
                composer.q(false)
                MistakePracticeScreens.practiceItem(item, index, showAnswers, p1, 0)
            }
        } else {
            composer.W()
        }
    }
}
