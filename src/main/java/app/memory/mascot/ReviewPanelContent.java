/*
 * Stores one ReviewScreens.ReviewPanel call: eight arguments, the change flags and a separate
 * defaults mask. invoke takes the composer from its first argument and passes the eight values in
 * the order the constructor receives them. So the field named bottomBar, of the s1.q_2 type, fills
 * the seventh slot, and the Function2 field named modifier fills the eighth.
 */
package app.memory.mascot;

import java.util.List;

public final class ReviewPanelContent implements kotlin.jvm.functions.Function2 {
    public final int $flags;
    public final List items;
    public final kotlin.jvm.functions.Function1 itemContent;
    public final m1.e_2 header;
    public final kotlin.jvm.functions.Function2 emptyContent;
    public final kotlin.jvm.functions.Function0 onPrevious;
    public final kotlin.jvm.functions.Function0 onNext;
    public final s1.q_2 bottomBar;
    public final kotlin.jvm.functions.Function2 modifier;
    public final int $changed;
    public final int $default;

    /**
     * defaults is kept in $default and reaches ReviewPanel unchanged, while changed gets bit 1
     * OR-ed in and goes through b1.u_2.L. $flags comes last in the parameter list and is read only
     * by the switch in invoke.
     */
    public ReviewPanelContent(List items, kotlin.jvm.functions.Function1 itemContent, m1.e_2 header, kotlin.jvm.functions.Function2 emptyContent, kotlin.jvm.functions.Function0 onPrevious, kotlin.jvm.functions.Function0 onNext, s1.q_2 bottomBar, kotlin.jvm.functions.Function2 modifier, int changed, int defaults, int $flags) {
        this.$flags = $flags;
        this.items = items;
        this.itemContent = itemContent;
        this.header = header;
        this.emptyContent = emptyContent;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.bottomBar = bottomBar;
        this.modifier = modifier;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches make the same ReviewPanel call with the same values, so the result does
        // not depend on $flags.
        switch (this.$flags) {
            case 0: {
                b1.o_2 composer = (b1.o_2) p1;
                int updatedFlags = b1.u_2.L($changed | 1);
                ReviewScreens.ReviewPanel(items, itemContent, header, emptyContent, onPrevious, onNext, bottomBar, modifier, composer, updatedFlags, $default);
                break;
            }
            default: {
                b1.o_2 composer = (b1.o_2) p1;
                int updatedFlags = b1.u_2.L($changed | 1);
                ReviewScreens.ReviewPanel(items, itemContent, header, emptyContent, onPrevious, onNext, bottomBar, modifier, composer, updatedFlags, $default);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
