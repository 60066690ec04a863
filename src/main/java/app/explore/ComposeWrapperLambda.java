/*
 * Holds every argument of LearningScreensKt.CardModeItem except the last two, so the call can be
 * made later as a two-argument Kotlin function taking a b1.o_2 and an Integer.
 */
package app.explore;

import app.review.ui2.CardMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposeWrapperLambda implements Function2 {
    public final CardMode mode;
    public final boolean enabled;
    public final boolean checked;
    public final int width;
    public final int height;
    public final Function0 onClick;
    public final s1.q_2 modifier;
    public final int flags;

    public ComposeWrapperLambda(CardMode cardMode, boolean bool, boolean bool2, int i, int i2, Function0 function0, s1.q_2 modifier2, int i3) {
        this.mode = cardMode;
        this.enabled = bool;
        this.checked = bool2;
        this.width = i;
        this.height = i2;
        this.onClick = function0;
        this.modifier = modifier2;
        this.flags = i3;
    }

    @Override // na.Function2
    public final Object invoke(Object param1, Object param2) {
        b1.o_2 composer = (b1.o_2) param1;
        ((Integer) param2).intValue();
        // The stored flags get their low bit set before going through b1.u_2.L; for example, flags
        // 6 becomes 7 and 7 stays 7.
        int changedFlags = b1.u_2.L(this.flags | 1);
        LearningScreensKt.CardModeItem(this.mode, this.enabled, this.checked, this.width, this.height, this.onClick, this.modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
