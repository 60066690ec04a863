/*
 * A two-argument callback that draws one of two rows from arguments captured when it was built.
 * Kind 0 calls ReviewScreens.statCard and any other kind calls InvitePosterKt.showCopyableRow. The
 * first argument is cast to the composer, the second is ignored, and the result is always y_2.a.
 */
package app.home;

import app.gift.InvitePosterKt;

import kotlin.Unit;

public final class ComposableContent implements kotlin.jvm.functions.Function2 {
    /**
     * Set by the constructor that was used, never by the caller: the six-argument constructor
     * gives 0 and the five-argument one gives 1.
     */
    public final int kind;
    public final int changed;
    public final String label;
    public final String description;
    public final s1.q_2 modifier;
    public final kotlin.jvm.functions.Function0 action;

    public ComposableContent(int changed, String label, String description, s1.q_2 modifier, kotlin.jvm.functions.Function0 action, int unusedFlags) {
        this.kind = 0;
        this.changed = changed;
        this.label = label;
        this.description = description;
        this.modifier = modifier;
        this.action = action;
    }

    public ComposableContent(String label, String description, s1.q_2 modifier, kotlin.jvm.functions.Function0 action, int changed) {
        this.kind = 1;
        this.label = label;
        this.description = description;
        this.modifier = modifier;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        b1.o_2 composer = (b1.o_2) object;
        switch (this.kind) {
            case 0: {
                // Kind 0 passes a fixed 433 to b1.u_2.L, while the other branch derives the value
                // from changed | 1. Here changed is still forwarded as the first argument of
                // statCard.
                int flags = b1.u_2.L(433);
                ReviewScreens.statCard(this.changed, this.label, this.description, this.modifier, this.action, composer, flags);
                break;
            }
            default: {
                int flags = b1.u_2.L(this.changed | 1);
                InvitePosterKt.showCopyableRow(this.label, this.description, this.modifier, this.action, composer, flags);
                break;
            }
        }
        return y_2.a;
    }
}
