/*
 * Implements a two-argument function whose body is picked by the kind number fixed at
 * construction, with first and second holding the values that body casts to its own types. Each
 * call to invoke casts the captures and both arguments for its branch, so a kind paired with
 * captures of other types fails with ClassCastException when called, not when built. Many branches
 * share one shape: p2 is an Int of flags, and the body runs only when composerImpl.T accepts the
 * low flag bits, otherwise W is called. Several branches keep a callback or derived value across
 * calls by reading Q, rebuilding it when g or i reports a change or when it equals b1.n_2.a, and
 * storing the new one with o0. The other branches forward both captures and p1 to a screen
 * function in the app's UI packages.
 */
package app.coroutine

import android.graphics.drawable.Drawable
import app.auth.AuthStore
import app.exam.ChildRepository
import app.exam.ExamScoreRow
import app.exam.LearningResourceViewModel
import app.exam.ui.ExamChart
import app.exam.ui.ExamComposables
import app.exam.ui.ExamScoreEditor
import app.exam.ui.ExamUiLambda
import app.explore.ArticleList
import app.explore.ExploreScreens
import app.explore.Subject2
import app.family.ui.StateResetLambda
import app.gift.GiftCardCallbackAction
import app.gift.GiftComposables
import app.home.HomeLambda
import app.explore.LearningScreens
import app.login.ComposeScreens
import app.login.DeepLinkViewModel
import app.review.ui.ReviewTheme
import app.review.ui.ReviewWidgetContent
import app.review.ui.WidgetBrand
import app.review.ui.WidgetSize
import app.richtext.FilterSelector
import app.study.ChildSelection
import app.util.AppUtils
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.CardUi
import app.ui2.Dimens
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.widget.ReviewWidgetSnapshot
import kotlin.jvm.internal.Ref

// Two-argument lambda shared by several call sites; [kind] selects which body runs.
class ComposeLambda(val kind: Int, val first: Any, val second: Any) :
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    // The first Int argument is ignored; the second one selects the body.
    constructor(first: Any, ignored: Int, kind: Int, second: Any) : this(kind, first, second)

    /**
     * Every branch returns Unit except kind 1, which returns whatever measurePolicy.a produces;
     * kinds outside 0 to 28, including negatives, all run the else body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val factory = first as a0.j0_2
            val item = second as a0.i0_2
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            // The flag test: flags 2 gives T(0, false), flags 3 gives T(1, true), flags 0 gives
            // T(0, true); when T returns false only W runs.
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                val provider = factory.b.invoke() as a0.m0_2
                var index = item.c
                val key = item.a
                // The cached index is stale when the key moved; look it up again.
                if (index >= provider.a() || provider.b(index) != key) {
                    // Example: item.c is 5 and provider.a() returns 3, so the key is looked up by
                    // d; if d returns -1, item.c keeps 5 and the else branch below runs.
                    index = provider.d(key)
                    if (index != -1) {
                        item.c = index
                    }
                }
                // Both paths call d0 with a different number and then q(false), so the two calls
                // stay paired whichever way the lookup went.
                if (index != -1) {
                    composerImpl.d0(-1664741271)
                    a0.s_2.d(provider, factory.a, index, item.a, composer, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.d0(-1664505826)
                    composerImpl.q(false)
                }
                // The Function1 built from item is reused across calls and rebuilt only when i
                // reports item changed or Q returns the b1.n_2.a value.
                val itemChanged = composerImpl.i(item)
                var effect = composerImpl.Q()
                if (itemChanged || effect === b1.n_2.a) {
                    effect = a0.g0_2(item, 0)
                    composerImpl.o0(effect)
                }
                // The call is keyed by the item's key, not by the looked-up index, so it follows
                // the item when its position changes.
                b1.u_2.e(key, effect as Function1<Any?, Any?>, composer)
            } else {
                composerImpl.W()
            }
            Unit
        }
        1 -> {
            val factory = first as a0.j0_2
            val measurePolicy = second as a0.s0
            val scope = p1 as q2.s1_2
            val constraints = p2 as p3.a_2
            // Only constraints.a is passed on, together with a value built from the captured
            // factory and the scope argument.
            measurePolicy.a(a0.t0(factory, scope), constraints.a)
        }
        2 -> {
            val content = first as m1.e_2
            val holder = second as a0.s1_2
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                // The holder is handed to content as its first argument, with 0 as the final Int.
                content.invoke(holder, composer, 0)
            } else {
                composerImpl.W()
            }
            Unit
        }
        3 -> {
            // Delegating branches like this one ignore p2 and pass a fixed b1.u_2.L value, 1 here
            // and 49 in some other branches, as the last argument.
            ReviewWidgetContent.renderSnapshot(
                first as ReviewWidgetSnapshot, second as ReviewTheme, p1 as b1.o_2, b1.u_2.L(1)
            )
            Unit
        }
        4 -> {
            ReviewWidgetContent.renderBrand(first as WidgetBrand, second as WidgetSize, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        5 -> {
            val state = first as m1.l_2
            val slots = second as e1.k_2
            val index = p1 as Int
            // The kind of p2 picks the work: a b1.j_2 goes to state.f.b, a b1.o2 is skipped, a
            // b1.l2_2 or b1.c2_2 first goes through b1.u_2.I with the slot index, and any other
            // type is ignored.
            if (p2 is b1.j_2) {
                state.f.b(p2)
            } else if (p2 !is b1.o2) {
                if (p2 is b1.l2_2) {
                    b1.u_2.I(slots, index, p2)
                    state.e(p2)
                } else if (p2 is b1.c2_2) {
                    b1.u_2.I(slots, index, p2)
                    p2.d()
                }
            }
            Unit
        }
        6 -> {
            val previous = first as Ref.FloatRef
            val scrollScope = second as c0.a0_2
            val value = p1 as Float
            // Only the change since the last stored value is offered. Example: previous is 10 and
            // value is 25, so delta is 15; if a consumes 5, previous becomes 15, and a next call
            // with 25 offers the remaining 10 again.
            val delta = value - previous.element
            val consumed = scrollScope.b.a(delta)
            previous.element += consumed
            Unit
        }
        7 -> {
            val content = first as Function3<Any?, Any?, Any?, Any?>
            val value = second as Int
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                // Same as kind 8 except the captured value is an Int, not a Float; both pass it to
                // content with 0 as the final Int.
                content.invoke(value, composer, 0)
            } else {
                composerImpl.W()
            }
            Unit
        }
        8 -> {
            val content = first as Function3<Any?, Any?, Any?, Any?>
            val value = second as Float
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                content.invoke(value, composer, 0)
            } else {
                composerImpl.W()
            }
            Unit
        }
        9 -> {
            // p2 is not read here; the captured callback is passed on unchanged.
            AppUtils.authPrompt(first as AuthStore, second as Function0<*>, p1 as b1.o_2, b1.u_2.L(49))
            Unit
        }
        10 -> {
            LearningScreens.itemList(first as List<*>, second as Collection<*>, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        11 -> {
            AppUtils.iconContent(first as p1.c_2, second as m1.e_2, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        12 -> {
            FilterSelector.selectionBar(first as Set<*>, second as Function0<*>, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        13 -> {
            FilterSelector.selectionChips(first as Set<*>, second as s1.q_2, p1 as b1.o_2, b1.u_2.L(49))
            Unit
        }
        14 -> {
            val session = first as n0.d_2
            val state = second as j0.g_2
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                // The data object is built once per session and reused while g reports no change;
                // a new session builds and stores a new one.
                val sessionChanged = composerImpl.g(session)
                var data = composerImpl.Q()
                if (sessionChanged || data === b1.n_2.a) {
                    data = b1.u_2.s(
                        c.g0_2(
                            0, session, n0.d_2::class.java, "data",
                            "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                            10
                        )
                    )
                    composerImpl.o0(data)
                }
                // The stored object is read through its value property and cast to j0.c_2 each
                // time, so it always reflects the object's current value.
                l0.l_2.a(state, (data as b1.a3_2).value as j0.c_2, composer, 0)
            } else {
                composerImpl.W()
            }
            Unit
        }
        15 -> {
            l0.l_2.a(first as j0.g_2, second as j0.c_2, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        16 -> {
            (first as l0.p_2).a(second as Drawable, p1 as b1.o_2, b1.u_2.L(49))
            Unit
        }
        17 -> {
            ExamScoreEditor.scoreRow(first as ExamScoreRow, second as Function1<*, *>, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        18 -> {
            ExamChart.chart(first as List<*>, second as Map<*, *>, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        19 -> {
            ExamComposables.examItem(first as Exam, second as Function1<*, *>, p1 as b1.o_2, b1.u_2.L(1))
            Unit
        }
        20 -> {
            val onSubmit = first as Function1<*, *>
            val text = second as b1.h1_2
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            var enabled = true
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                val shape = f0.e_2.a(Dimens.cornerRadius)
                // The button stays disabled until at least 6 non-blank-edged characters are entered.
                if ((text.value as String).trim().length < 6) {
                    // Example: "  abc12 " trims to "abc12", length 5, so enabled stays false;
                    // "abc123" passes and the button stays enabled.
                    enabled = false
                }
                // The click handler is rebuilt only when g reports onSubmit changed or Q returns
                // b1.n_2.a; the text holder itself is not part of the check.
                val callbackChanged = composerImpl.g(onSubmit)
                var onClick = composerImpl.Q()
                if (callbackChanged || onClick === b1.n_2.a) {
                    onClick = HomeLambda(2, text, onSubmit)
                    composerImpl.o0(onClick)
                }
                // enabled, the shape from Dimens.cornerRadius and the cached handler go to the
                // button call together with fixed Int arguments.
                x0.d4_2.g(
                    onClick as Function0<*>, null, enabled, shape, null, null,
                    GiftComposables.buttonContent, composer, 805306368, 498
                )
            } else {
                composerImpl.W()
            }
            Unit
        }
        21 -> {
            val onGift = first as Function1<*, *>
            val card = second as GiftCard
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                // `or` on Booleans does not short-circuit, so both g and i are called on every
                // pass, whichever one reports a change first.
                val changed = composerImpl.g(onGift) or composerImpl.i(card)
                var onClick = composerImpl.Q()
                if (changed || onClick === b1.n_2.a) {
                    onClick = GiftCardCallbackAction(onGift, card, 3)
                    composerImpl.o0(onClick)
                }
                // The cached GiftCardCallbackAction is passed as the click handler next to the
                // fixed label text, with false and fixed Int arguments.
                CardUi.actionButton("\u8d60\u9001", onClick as Function0<*>, null, false, composer, 6, 12)
            } else {
                composerImpl.W()
            }
            Unit
        }
        22 -> {
            val content = first as m1.e_2
            val card = second as GiftCard
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                content.invoke(card, composer, 0)
            } else {
                composerImpl.W()
            }
            Unit
        }
        23 -> {
            ComposeScreens.childSelectionRow(
                first as ChildSelection, second as Function0<*>, p1 as b1.o_2, b1.u_2.L(49)
            )
            Unit
        }
        24 -> {
            ComposeScreens.childItem(first as Child, second as Function0<*>, p1 as b1.o_2, b1.u_2.L(49))
            Unit
        }
        25 -> {
            val repository = first as ChildRepository
            val child = second as Child
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                val selected = repository.selectedChild()
                // The check icon is drawn only when the selected child's id equals this child's
                // id; with no selection, selectedChild gives null and no icon is drawn unless
                // child.id is also null.
                if (selected?.id == child.id) {
                    composerImpl.d0(1725791960)
                    val icon: f2.f_2 = AppIcons.checkIcon
                    val tint = AppTheme.colors(composer).primary
                    x0.h2_2.b(icon, null, w.d2_2.m(s1.n_2.b, 16), tint, composer, 438, 0)
                } else {
                    composerImpl.d0(1722145089)
                }
                // Both the icon branch and the empty branch open with d0, so this single q(false)
                // closes whichever one ran.
                composerImpl.q(false)
            } else {
                composerImpl.W()
            }
            Unit
        }
        26 -> {
            ComposeScreens.deepLinkContent(
                first as DeepLinkViewModel, second as Function0<*>, p1 as b1.o_2, b1.u_2.L(1)
            )
            Unit
        }
        27 -> {
            val subject = first as Subject2
            val selected = second as b1.h1_2
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                // The ExamUiLambda built around the selected holder is reused until g reports the
                // holder changed or Q returns b1.n_2.a.
                val stateChanged = composerImpl.g(selected)
                var onSelect = composerImpl.Q()
                if (stateChanged || onSelect === b1.n_2.a) {
                    onSelect = ExamUiLambda(selected, 20)
                    composerImpl.o0(onSelect)
                }
                ArticleList.subjectHeader(
                    subject, onSelect as Function1<*, *>,
                    w.d_2.F(s1.n_2.b, 0.0f, 0.0f, 0.0f, 2, 7), composer, 384
                )
            } else {
                composerImpl.W()
            }
            Unit
        }
        28 -> {
            val viewModel = first as LearningResourceViewModel
            val onReset = second as StateResetLambda
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                // null is passed as the third argument, the same call as the else branch but with
                // a StateResetLambda as the second argument.
                ExploreScreens.resourceContent(viewModel, onReset, null, composer, 0)
            } else {
                composerImpl.W()
            }
            Unit
        }
        else -> {
            // This body also covers kind 29 and every other value not listed above, all treated as
            // a view model plus a Function0 callback.
            val viewModel = first as LearningResourceViewModel
            val onAction = second as Function0<*>
            val composer = p1 as b1.o_2
            val flags = p2 as Int
            val composerImpl = composer as b1.n0_2
            if (composerImpl.T(flags and 1, (flags and 3) != 2)) {
                ExploreScreens.resourceContent(viewModel, onAction, null, composer, 0)
            } else {
                composerImpl.W()
            }
            Unit
        }
    }
}
