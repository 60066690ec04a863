/*
 * Runs CardComposables.drawLoadingDots again with the stored index, count, q_2 value and enabled
 * flag. The stored flags, with bit 0 set, go through u_2.L.
 */
package app.review.ui2;

import app.feed.o_2;
import app.feed.u_2;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.q_2;
import kotlin.Unit;

// Recomposition callback for the loading dots.
public final class ProgressLambda implements Function2 {
    public final boolean enabled;
    public final int index;
    public final q_2 state;
    public final int flags;
    public final int count;

    /**
     * The argument order differs from the fields. The three ints become index, flags and count,
     * the q_2 value becomes state, and the boolean becomes enabled.
     */
    public ProgressLambda(int i, int i2, int i3, q_2 modifier, boolean z) {
        this.enabled = z;
        this.index = i;
        this.state = modifier;
        this.flags = i2;
        this.count = i3;
    }

    @Override
    public final Object invoke(Object composer, Object other) {
        final o_2 composer2 = (o_2) composer;
        ((Integer) other).getClass();
        // drawLoadingDots takes index, the L result, count, composer, state and enabled in that
        // order, which is not the field order.
        CardComposables.drawLoadingDots(this.index, u_2.L(this.flags | 1), this.count, composer2, this.state, this.enabled);
        return Unit.INSTANCE;
    }
}
