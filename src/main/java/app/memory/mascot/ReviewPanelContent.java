package app.memory.mascot;

import java.util.List;

/**
 * Replays ReviewScreens.ReviewPanel. Every $flags value takes the same call.
 */
public final class ReviewPanelContent implements na.e_2 {
    public final int $flags;
    public final List items;
    public final na.c_2 itemContent;
    public final m1.e_2 header;
    public final na.e_2 emptyContent;
    public final na.a_2 onPrevious;
    public final na.a_2 onNext;
    public final s1.q_2 bottomBar;
    public final na.e_2 modifier;
    public final int $changed;
    public final int $default;

    public ReviewPanelContent(List items, na.c_2 itemContent, m1.e_2 header, na.e_2 emptyContent, na.a_2 onPrevious, na.a_2 onNext, s1.q_2 bottomBar, na.e_2 modifier, int changed, int defaults, int $flags) {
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
        switch (this.$flags) {
            case 0: {
                b1.o_2 composer = (b1.o_2) p1;
                int updatedFlags = b1.u_2.L($changed | 1);
                // Fields are passed in constructor order, and several share types. A reordered
                // parameter list would still compile but swap values. $default goes through
                // unchanged, and only $changed gets bit 1 added before L.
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
        return y9.y_2.a;
    }
}
