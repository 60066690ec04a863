/*
 * Renders content for a stored packed offset and modifier as a two-argument composable callback,
 * with the constructor used fixing the variant. Variant 0 forwards both values to
 * MathBackdrop.DefaultSymbolField. Variant 1 draws ErrorPlaceholder.Content in one of two ways. It
 * either passes the modifier to it directly, or it builds a box node whose modifier is padded by
 * the offset's two components and draws the placeholder inside that box.
 */
package app.ui2;

import app.mistake.ui.ErrorPlaceholder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OffsetContentLambda implements Function2 {
    public final long $offset;
    public final s1.q_2 $modifier;
    public final int variant;

    /**
     * The two-argument form selects variant 1, the placeholder path.
     */
    public OffsetContentLambda(long j, s1.q_2 modifier) {
        this.variant = 1;
        this.$offset = j;
        this.$modifier = modifier;
    }

    /**
     * The extra int is not stored; this form only selects variant 0.
     */
    public OffsetContentLambda(long j, s1.q_2 modifier, int i) {
        this.variant = 0;
        this.$offset = j;
        this.$modifier = modifier;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = 0;
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // The caller's flags are not forwarded; L is given the constant 385.
                int L2 = b1.u_2.L(385);
                MathBackdrop.DefaultSymbolField(this.$offset, this.$modifier, composer, L2);
                return Unit.INSTANCE;
            default:
                b1.o_2 composer2 = (b1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // T gets bit 0 of the flags and whether bits 0–1 differ from 2. For flags 2, (2 &
                // 3) == 2 makes the second argument false. When T returns false, W is called
                // instead of any drawing.
                if (!((b1.n0_2) composer2).T(intValue & 1, (intValue & 3) != 2)) {
                    ((b1.n0_2) composer2).W();
                } else {
                    long j = this.$offset;
                    s1.q_2 modifier2 = this.$modifier;
                    // an unspecified offset draws the content without padding
                    if (j != 9205357640488583168L) {
                        ((b1.n0_2) composer2).d0(-1244013944);
                        // The two values that p3.h_2.b and p3.h_2.a unpack from the offset fill
                        // the first two padding slots, and the other two stay 0.
                        s1.q_2 k = w.d2_2.k(modifier2, p3.h_2.b(j), p3.h_2.a(j), 0.0f, 0.0f, 12);
                        q2.r0_2 layoutNodeD = w.q_2.d(s1.b_2.b, false);
                        int hashCode = Long.hashCode(((b1.n0_2) composer2).T);
                        b1.v1_2 m = ((b1.n0_2) composer2).m();
                        s1.q_2 modifierC = s1.a_2.c(composer2, k);
                        s2.f_2 composeNodeFactory = s2.g_2.b;
                        ((b1.n0_2) composer2).h0();
                        // When the composer's S flag is set, a node is created from the factory;
                        // otherwise r0 is called instead.
                        if (((b1.n0_2) composer2).S) {
                            ((b1.n0_2) composer2).l(composeNodeFactory);
                        } else {
                            ((b1.n0_2) composer2).r0();
                        }
                        b1.u_2.J(composer2, layoutNodeD, s2.g_2.f);
                        b1.u_2.J(composer2, m, s2.g_2.e);
                        b1.u_2.J(composer2, Integer.valueOf(hashCode), s2.g_2.g);
                        s2.d_2 applierSlot = s2.g_2.h;
                        b1.u_2.F(composer2, applierSlot);
                        s2.e_2 nodeSetter = s2.g_2.d;
                        b1.u_2.J(composer2, modifierC, nodeSetter);
                        // The modifier is already on the box, so the placeholder gets null here;
                        // in the other branch it receives the modifier directly.
                        ErrorPlaceholder.Content(i, 1, composer2, null);
                        ((b1.n0_2) composer2).q(true);
                        ((b1.n0_2) composer2).q(false);
                    } else {
                        ((b1.n0_2) composer2).d0(-1243644858);
                        ErrorPlaceholder.Content(i, i, composer2, modifier2);
                        ((b1.n0_2) composer2).q(false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
