/*
 * Draws a skeleton card made of placeholder bars, using one of six fixed width patterns chosen by
 * item index. drawPalette builds the card modifier and opens an outer layout node. Inside it go
 * two child nodes, each holding one bar per width from the chosen AlphaStopPair, then a single
 * trailing bar. When composerImpl.T returns false, the body is replaced by composerImpl.W(). In
 * both cases a SwitchingContentLambda is attached to the returned scope if there is one.
 */
package app.explore;

import app.mistakes.ui.ComposeHelpersKt;

import app.ui2.CardUiKt;
import app.ui2.LoadingIndicatorKt;
import app.ui2.SwitchingContentLambda;

import java.util.Iterator;
import java.util.List;

public abstract class ProgressChartPalettes {
    // Width fractions of the placeholder bars in the two rows, picked by item index
    public static final List palettes = ComposeHelpersKt.listOfArgs(new AlphaStopPair(ComposeHelpersKt.listOfArgs(Float.valueOf(0.92f), Float.valueOf(0.5f)), ComposeHelpersKt.listOfArgs(Float.valueOf(0.96f), Float.valueOf(0.9f), Float.valueOf(0.94f), Float.valueOf(0.6f))), new AlphaStopPair(ComposeHelpersKt.listOfArgs(Float.valueOf(0.86f), Float.valueOf(0.9f), Float.valueOf(0.4f)), ComposeHelpersKt.listOfArgs(Float.valueOf(0.92f), Float.valueOf(0.7f))), new AlphaStopPair(ComposeHelpersKt.singletonListOf(Float.valueOf(0.7f)), ComposeHelpersKt.listOfArgs(Float.valueOf(0.95f), Float.valueOf(0.88f), Float.valueOf(0.92f), Float.valueOf(0.9f), Float.valueOf(0.5f))), new AlphaStopPair(ComposeHelpersKt.listOfArgs(Float.valueOf(0.9f), Float.valueOf(0.62f)), ComposeHelpersKt.listOfArgs(Float.valueOf(0.9f), Float.valueOf(0.94f), Float.valueOf(0.4f))), new AlphaStopPair(ComposeHelpersKt.listOfArgs(Float.valueOf(0.8f), Float.valueOf(0.85f)), ComposeHelpersKt.listOfArgs(Float.valueOf(0.94f), Float.valueOf(0.66f))), new AlphaStopPair(ComposeHelpersKt.singletonListOf(Float.valueOf(0.66f)), ComposeHelpersKt.listOfArgs(Float.valueOf(0.92f), Float.valueOf(0.96f), Float.valueOf(0.86f), Float.valueOf(0.5f))));

    /**
     * index selects the palette (modulo the six entries) and is also passed to itemModifier;
     * changed is passed unaltered to the SwitchingContentLambda.
     */
    public static final void drawPalette(int index, int changed, b1.o_2 composer, s1.q_2 modifier) {
        s1.g_2 alignment = s1.b_2.m;
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        composerImpl.f0(1004767159);
        int flags;
        // When the caller set neither bit of mask 6, 4 is added if composerImpl.e(index) returns
        // true and 2 otherwise; the modifier check below does the same with 32 or 16.
        if ((changed & 6) == 0) {
            flags = changed | (composerImpl.e(index) ? 4 : 2);
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            flags |= composerImpl.g(modifier) ? 32 : 16;
        }
        // The second argument is false only when flags & 19 equals 18. For example, changed 0 with
        // e and g both false gives 2 | 16 = 18, hence false. With e true instead it gives 20, and
        // 20 & 19 = 16, hence true.
        if (composerImpl.T(flags & 1, (flags & 19) != 18)) {
            List list = palettes;
            // A negative index keeps its sign under %, so -1 gives -1 and get throws
            // IndexOutOfBoundsException; index 7 picks entry 1, whose rows have three and two
            // bars.
            AlphaStopPair alphaStopPair = (AlphaStopPair) list.get(index % list.size());
            s1.q_2 itemModifier = LoadingIndicatorKt.itemModifier(CardUiKt.cardContainer(modifier, 15, 0L, 0.0f, false, composerImpl, 30), index);
            w.x_2 measurePolicy = w.w_2.a(w.k_2.g(9), alignment, composerImpl, 6);
            // Long.hashCode XORs the two 32-bit halves of T, giving the int stored through
            // setHash.
            int hash = Long.hashCode(composerImpl.T);
            b1.v1_2 localMap = composerImpl.m();
            s1.q_2 materialized = s1.a_2.c(composerImpl, itemModifier);
            s2.h_2.O.getClass();
            s2.f_2 constructor = s2.g_2.b;
            // Emit the outer layout node
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(constructor);
            } else {
                composerImpl.r0();
            }
            s2.e_2 setMeasurePolicy = s2.g_2.f;
            b1.u_2.J(composerImpl, measurePolicy, setMeasurePolicy);
            s2.e_2 setLocalMap = s2.g_2.e;
            b1.u_2.J(composerImpl, localMap, setLocalMap);
            Integer hashValue = hash;
            s2.e_2 setHash = s2.g_2.g;
            b1.u_2.J(composerImpl, hashValue, setHash);
            s2.d_2 applyHash = s2.g_2.h;
            b1.u_2.F(composerImpl, applyHash);
            s2.e_2 setModifier = s2.g_2.d;
            b1.u_2.J(composerImpl, materialized, setModifier);
            w.x_2 measurePolicy2 = w.w_2.a(w.k_2.c, alignment, composerImpl, 0);
            int hash2 = Long.hashCode(composerImpl.T);
            b1.v1_2 localMap2 = composerImpl.m();
            s1.n_2 emptyModifier = s1.n_2.b;
            s1.q_2 materialized2 = s1.a_2.c(composerImpl, emptyModifier);
            // First row of placeholder bars
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(constructor);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, measurePolicy2, setMeasurePolicy);
            b1.u_2.J(composerImpl, localMap2, setLocalMap);
            // Receives hash2 with the same setHash and applyHash used for the outer node, where
            // those two steps are written out separately.
            i5.r_2.v(hash2, composerImpl, setHash, composerImpl, applyHash);
            b1.u_2.J(composerImpl, materialized2, setModifier);
            // Each d0 group around a bar loop ends with the q(false) after the loop, and the
            // q(true) that follows ends the row node.
            composerImpl.d0(1418134009);
            Iterator it = alphaStopPair.firstRow.iterator();
            while (it.hasNext()) {
                // The first argument is the palette's width fraction; first-row bars pass
                // 17.400002f as the second argument and second-row bars pass 15.960001f.
                LoadingIndicatorKt.placeholderBar(((Number) it.next()).floatValue(), 17.400002f, null, composerImpl, 48, 4);
            }
            composerImpl.q(false);
            composerImpl.q(true);
            w.x_2 measurePolicy3 = w.w_2.a(w.k_2.c, alignment, composerImpl, 0);
            int hash3 = Long.hashCode(composerImpl.T);
            b1.v1_2 localMap3 = composerImpl.m();
            s1.q_2 materialized3 = s1.a_2.c(composerImpl, emptyModifier);
            s2.h_2.O.getClass();
            s2.f_2 constructor2 = s2.g_2.b;
            // Second row of placeholder bars
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(constructor2);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, measurePolicy3, s2.g_2.f);
            b1.u_2.J(composerImpl, localMap3, s2.g_2.e);
            b1.u_2.J(composerImpl, hash3, s2.g_2.g);
            b1.u_2.F(composerImpl, s2.g_2.h);
            b1.u_2.J(composerImpl, materialized3, s2.g_2.d);
            composerImpl.d0(1802140193);
            Iterator it2 = alphaStopPair.secondRow.iterator();
            while (it2.hasNext()) {
                LoadingIndicatorKt.placeholderBar(((Number) it2.next()).floatValue(), 15.960001f, null, composerImpl, 48, 4);
            }
            composerImpl.q(false);
            composerImpl.q(true);
            // The trailing bar sits in the outer node after both rows, with fixed 0.5 and 11.0, so
            // it does not vary with the palette.
            LoadingIndicatorKt.placeholderBar(0.5f, 11.0f, w.d_2.F(emptyModifier, 0.0f, 2, 0.0f, 0.0f, 13), composerImpl, 438, 0);
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        b1.c2_2 scope = composerImpl.u();
        if (scope != null) {
            // Built from the original changed, not the widened flags.
            scope.d = new SwitchingContentLambda(index, modifier, changed, 3, (byte) 0);
        }
    }
}
