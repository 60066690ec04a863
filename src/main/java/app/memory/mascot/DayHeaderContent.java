/*
 * Wraps an Instant so that ReviewCardsKt.dueDateText can be called later as a two-argument
 * function, taking the composer from the first argument. Whatever $flags holds, invoke calls
 * dueDateText with the stored date and flags from b1.u_2.L(1).
 */
package app.memory.mascot;

import java.time.Instant;

public final class DayHeaderContent implements kotlin.jvm.functions.Function2 {
    public final int $flags;
    public final Instant date;

    public DayHeaderContent(Instant date, int changedFlags, int $flags) {
        this.$flags = $flags;
        this.date = date;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        b1.o_2 composer = (b1.o_2) p1;
        switch (this.$flags) {
            case 0: {
                int updatedFlags = b1.u_2.L(1);
                ReviewCardsKt.dueDateText(this.date, composer, updatedFlags);
                break;
            }
            default: {
                int updatedFlags = b1.u_2.L(1);
                ReviewCardsKt.dueDateText(this.date, composer, updatedFlags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
