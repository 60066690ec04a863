/*
 * Wraps one call to KnowledgeCardsKt.FlagPanel so it can be run again with the three booleans,
 * click callback and flags it was built with.
 */
package app.review.ui2;

import app.feed.o_2;
import app.feed.u_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition callback for the flag panel.
public final class FlagLambda implements Function2 {
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final Function0 onClick;
    public final int flags;

    public FlagLambda(boolean z, boolean z2, boolean z3, Function0 function0, int i) {
        this.first = z;
        this.second = z2;
        this.third = z3;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object composer, Object other) {
        o_2 composer2 = (o_2) composer;
        ((Integer) other).intValue();
        // Bit 0 is forced on before u_2.L, e.g. flags 6 becomes 7 and flags 7 stays 7.
        int changedBits = u_2.L(this.flags | 1);
        KnowledgeCardsKt.FlagPanel(this.first, this.second, this.third, this.onClick, composer2, changedBits);
        return Unit.INSTANCE;
    }
}
