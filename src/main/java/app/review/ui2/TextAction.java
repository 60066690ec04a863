/*
 * Composable lambda that draws an icon from the stored f2.f_2 value and colour, with kind choosing
 * the path. Kinds 0, 1, 4 and any other value not listed all call x0.h2_2.b directly, unless
 * impl.T lets them skip. Kind 2 forwards to MistakeComposables2.RenderTintedIcon, and kind 3
 * forwards to RenderIcon.
 */
package app.review.ui2;

import app.mistake.ui2.MistakeComposables2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextAction implements Function2 {
    public final int kind;
    public final f2.f_2 font;
    public final long color;

    public TextAction(f2.f_2 font, long color, int kind) {
        this.kind = kind;
        this.font = font;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Cases 0, 1, 4 and default run identical code. Only cases 2 and 3 take a different route.
        switch (this.kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                // False only when the low two bits of changed equal 2. Changed 2 or 6 gives false,
                // and 0, 1 or 3 gives true.
                boolean changedParams = (changed & 3) != 2;
                int forceFlag = changed & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                // If impl.T returns false, drawing is skipped and impl.W is called instead.
                if (impl.T(forceFlag, changedParams)) {
                    // The modifier is rebuilt from s1.n_2.b and 16 on every drawing call, not kept
                    // in a field.
                    s1.q_2 modifier = w.d2_2.m(s1.n_2.b, 16);
                    x0.h2_2.b(this.font, null, modifier, this.color, composer, 432, 0);
                } else {
                    impl.W();
                }
                break;
            }
            case 1: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                // Same flag test as kind 0, with the same outcome for each changed value.
                boolean changedParams = (changed & 3) != 2;
                int forceFlag = changed & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                if (impl.T(forceFlag, changedParams)) {
                    s1.q_2 modifier = w.d2_2.m(s1.n_2.b, 16);
                    x0.h2_2.b(this.font, null, modifier, this.color, composer, 432, 0);
                } else {
                    impl.W();
                }
                break;
            }
            case 2: {
                b1.o_2 composer = (b1.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // The flags passed on are always b1.u_2.L(7), whatever changedArg holds.
                // changedArg is still type-checked, so null throws NullPointerException.
                MistakeComposables2.RenderTintedIcon(this.font, this.color, composer, b1.u_2.L(7));
                break;
            }
            case 3: {
                b1.o_2 composer = (b1.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // Same forwarding as kind 2, but to RenderIcon, again with fixed flags from
                // b1.u_2.L(7).
                MistakeComposables2.RenderIcon(this.font, this.color, composer, b1.u_2.L(7));
                break;
            }
            case 4: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                // Same flag test and drawing as kind 0.
                boolean changedParams = (changed & 3) != 2;
                int forceFlag = changed & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                if (impl.T(forceFlag, changedParams)) {
                    s1.q_2 modifier = w.d2_2.m(s1.n_2.b, 16);
                    x0.h2_2.b(this.font, null, modifier, this.color, composer, 432, 0);
                } else {
                    impl.W();
                }
                break;
            }
            default: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                // Every kind not matched above lands here, including negative values, and draws
                // like kind 0.
                boolean changedParams = (changed & 3) != 2;
                int forceFlag = changed & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                if (impl.T(forceFlag, changedParams)) {
                    s1.q_2 modifier = w.d2_2.m(s1.n_2.b, 16);
                    x0.h2_2.b(this.font, null, modifier, this.color, composer, 432, 0);
                } else {
                    impl.W();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the same three fields as the other constructor, with kind taken from its last
     * parameter.
     */
    public TextAction(f2.f_2 font, long color, int flags, int kind) {
        this.kind = kind;
        this.font = font;
        this.color = color;
    }
}
