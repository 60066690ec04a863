/*
 * Hands a text and a no-argument action to one of eight composable layouts, chosen by the variant
 * int given at construction. Variant 0 builds its own layout: an outer box with three remembered
 * float states, a remembered boolean state and two chained pointer-input handlers. Inside it,
 * qb.p_2.b draws the text-driven content with a transform read from those states, beside an
 * aligned, clickable close control that runs the action. Variants 1 to 7 pass the text and action
 * to composables in other packages with fixed L flags.
 */
package app.ui2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.options.OptionRowsKt;
import app.membership.ui2.ScreenComposablesKt;
import app.exam.ui.SectionContent;
import app.util.AppUtils;
import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final int variant;
    public final Function0 action;
    public final String text;

    public ScreenContentLambda2(Function0 function0, String str, int i) {
        this.variant = i;
        this.action = function0;
        this.text = str;
    }

    /**
     * Only the parameter order differs from the first constructor; the $dirty value is not stored.
     */
    public ScreenContentLambda2(String text, Function0 function0, int $dirty, int i) {
        this.variant = i;
        this.text = text;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                int iIntValue = ((Integer) obj2).intValue();
                if (!((b1.n0_2) composer).T(iIntValue & 1, (iIntValue & 3) != 2)) {
                    ((b1.n0_2) composer).W();
                } else {
                    // Q returns the remembered slot value. When it equals the b1.n_2.a marker, a
                    // fresh state is made and saved with o0, so the first float starts at 1.0 and
                    // the next two at 0.0.
                    Object objQ = ((b1.n0_2) composer).Q();
                    b1.g_2 mutableStateA = b1.n_2.a;
                    if (objQ == mutableStateA) {
                        objQ = new b1.n1_2(1.0f);
                        ((b1.n0_2) composer).o0(objQ);
                    }
                    b1.n1_2 photoEditState = (b1.n1_2) objQ;
                    Object objQ2 = ((b1.n0_2) composer).Q();
                    if (objQ2 == mutableStateA) {
                        objQ2 = new b1.n1_2(0.0f);
                        ((b1.n0_2) composer).o0(objQ2);
                    }
                    b1.n1_2 photoEditState2 = (b1.n1_2) objQ2;
                    Object objQ3 = ((b1.n0_2) composer).Q();
                    if (objQ3 == mutableStateA) {
                        objQ3 = new b1.n1_2(0.0f);
                        ((b1.n0_2) composer).o0(objQ3);
                    }
                    b1.n1_2 photoEditState3 = (b1.n1_2) objQ3;
                    Object objQ4 = ((b1.n0_2) composer).Q();
                    if (objQ4 == mutableStateA) {
                        objQ4 = b1.u_2.A(Boolean.FALSE);
                        ((b1.n0_2) composer).o0(objQ4);
                    }
                    b1.h1_2 mutableState = (b1.h1_2) objQ4;
                    w.g0_2 alignmentSpec = w.d2_2.c;
                    s1.q_2 alignmentSpecF = q.o_2.f(alignmentSpec, z1.s_2.b, z1.a0_2.b);
                    Object objQ5 = ((b1.n0_2) composer).Q();
                    if (objQ5 == mutableStateA) {
                        // The dispatcher is built from the three float states only while the slot
                        // holds the marker; otherwise the stored instance is used.
                        objQ5 = new PointerInputDispatcher(photoEditState, photoEditState2, photoEditState3, 0);
                        ((b1.n0_2) composer).o0(objQ5);
                    }
                    s1.q_2 modifier2A = m2.l0_2.a(alignmentSpecF, Unit.INSTANCE, (PointerInputEventHandler) objQ5);
                    // When g on the action returns true or the slot holds the marker, a new
                    // PointerInputHandler is built with the float states and the current action,
                    // and then stored.
                    boolean zG = ((b1.n0_2) composer).g(this.action);
                    Object objQ6 = ((b1.n0_2) composer).Q();
                    if (zG || objQ6 == mutableStateA) {
                        final Function0 function0 = this.action;
                        objQ6 = new PointerInputHandler(0, photoEditState2, photoEditState, photoEditState3, function0);
                        ((b1.n0_2) composer).o0(objQ6);
                    }
                    // Both handlers are keyed on Unit and chained, with the dispatcher applied
                    // first.
                    s1.q_2 modifier2A2 = m2.l0_2.a(modifier2A, Unit.INSTANCE, (PointerInputEventHandler) objQ6);
                    q2.r0_2 layoutNodeD = w.q_2.d(s1.b_2.e, false);
                    int hashCode = Long.hashCode(((b1.n0_2) composer).T);
                    b1.v1_2 compositionLocalMapM = ((b1.n0_2) composer).m();
                    s1.q_2 modifierC = s1.a_2.c(composer, modifier2A2);
                    s2.f_2 composeNodeFactory = s2.g_2.b;
                    ((b1.n0_2) composer).h0();
                    if (((b1.n0_2) composer).S) {
                        ((b1.n0_2) composer).l(composeNodeFactory);
                    } else {
                        ((b1.n0_2) composer).r0();
                    }
                    s2.e_2 nodeSetter = s2.g_2.f;
                    b1.u_2.J(composer, layoutNodeD, nodeSetter);
                    s2.e_2 nodeSetter2 = s2.g_2.e;
                    b1.u_2.J(composer, compositionLocalMapM, nodeSetter2);
                    Integer numValueOf = Integer.valueOf(hashCode);
                    s2.e_2 nodeSetter3 = s2.g_2.g;
                    b1.u_2.J(composer, numValueOf, nodeSetter3);
                    s2.d_2 applierSlot = s2.g_2.h;
                    b1.u_2.F(composer, applierSlot);
                    s2.e_2 nodeSetter4 = s2.g_2.d;
                    b1.u_2.J(composer, modifierC, nodeSetter4);
                    // Each pass reads the first float state into two argument slots and the second
                    // and third into later slots, so their current values shape the transform
                    // handed to the content.
                    s1.q_2 modifier2G = z1.a0_2.r(alignmentSpec, photoEditState.h(), photoEditState.h(), 0.0f, photoEditState2.h(), photoEditState3.h(), 0.0f, null, 524260);
                    m1.e_2 imageLoading = CardUiKt.imageLoading;
                    // ScreenLambda4 receives the boolean state and is wrapped as a composable
                    // lambda under its own key.
                    m1.e_2 composableLambdaImplE = m1.f_2.e(-1545669629, new ScreenLambda4(mutableState, 0), composer);
                    qb.p_2.b(this.text, null, modifier2G, imageLoading, composableLambdaImplE, q2.h_2.b, composer, 1597488);
                    s1.i_2 arrangementKey = s1.b_2.c;
                    w.u_2 colorHolder2 = w.u_2.a;
                    s1.n_2 modifierCompanion = s1.n_2.b;
                    s1.q_2 modifier2A3 = colorHolder2.a(modifierCompanion, arrangementKey);
                    WeakHashMap windowCache = w.q2_2.w_3;
                    // The close control sits at s1.b_2.c within the outer box, padded first by
                    // w.c_2.e(composer).f and then by 12.
                    s1.q_2 modifier2B = w.d_2.B(w.d_2.M(modifier2A3, w.c_2.e(composer).f), 12);
                    long tint = z1.s_2.c;
                    // The background is the tint at 0.15 alpha in shape f0.e_2.a;
                    // clickableModifier then attaches the action, and padding 10 is added last.
                    s1.q_2 modifier2B2 = w.d_2.B(CardUiKt.clickableModifier(3, composer, null, this.action, q.o_2.f(modifier2B, z1.s_2.b(0.15f, tint), f0.e_2.a), false), 10);
                    q2.r0_2 layoutNodeD2 = w.q_2.d(s1.b_2.a, false);
                    int hashCode2 = Long.hashCode(((b1.n0_2) composer).T);
                    b1.v1_2 compositionLocalMapM2 = ((b1.n0_2) composer).m();
                    s1.q_2 modifierC2 = s1.a_2.c(composer, modifier2B2);
                    ((b1.n0_2) composer).h0();
                    if (((b1.n0_2) composer).S) {
                        ((b1.n0_2) composer).l(composeNodeFactory);
                    } else {
                        ((b1.n0_2) composer).r0();
                    }
                    b1.u_2.J(composer, layoutNodeD2, nodeSetter);
                    b1.u_2.J(composer, compositionLocalMapM2, nodeSetter2);
                    // i5.r_2.u receives the hash, setter and applier slot that the outer box
                    // passed through separate J and F calls.
                    i5.r_2.u(hashCode2, composer, nodeSetter3, composer, applierSlot);
                    b1.u_2.J(composer, modifierC2, nodeSetter4);
                    // The icon is 16 in size, uses the same tint and takes the string as its
                    // label; the two q(true) calls after it close the inner node and then the
                    // outer node.
                    x0.h2_2.b(CategoryCount.closeIcon, "关闭", w.d2_2.m(modifierCompanion, 16), tint, composer, 3510, 0);
                    ((b1.n0_2) composer).q(true);
                    ((b1.n0_2) composer).q(true);
                }
                return Unit.INSTANCE;
            case 1:
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // Variants 1, 2 and 5 pass L(49), variants 4 and 7 pass L(1) and variant 6 passes
                // L(7); none forwards the caller's Integer.
                CardUiKt.ActionText(this.text, this.action, composer2, b1.u_2.L(49));
                return Unit.INSTANCE;
            case 2:
                b1.o_2 composer3 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                AppUtils.LabeledButton(this.text, this.action, composer3, b1.u_2.L(49));
                return Unit.INSTANCE;
            case 3:
                b1.o_2 composer4 = (b1.o_2) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                if (!((b1.n0_2) composer4).T(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    ((b1.n0_2) composer4).W();
                } else {
                    // The action is the click handler, the shape comes from f0.e_2.a with
                    // Dimens.cornerRadius, and SectionContent built with the text and 3 supplies
                    // the body.
                    x0.d4_2.g(this.action, null, false, f0.e_2.a(Dimens.cornerRadius), null, null, m1.f_2.e(-1844145252, new SectionContent(this.text, 3), composer4), composer4, 805306368, 502);
                }
                return Unit.INSTANCE;
            case 4:
                b1.o_2 composer5 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                OptionRowsKt.OptionRow(this.text, this.action, composer5, b1.u_2.L(1));
                return Unit.INSTANCE;
            case 5:
                b1.o_2 composer6 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                OptionRowsKt.OptionItem(this.text, this.action, composer6, b1.u_2.L(49));
                return Unit.INSTANCE;
            case 6:
                b1.o_2 composer7 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                ScreenComposablesKt.TitleRow(this.text, this.action, composer7, b1.u_2.L(7));
                return Unit.INSTANCE;
            default:
                b1.o_2 composer8 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                ScreenComposablesKt.ActionRow(this.text, this.action, composer8, b1.u_2.L(1));
                return Unit.INSTANCE;
        }
    }
}
