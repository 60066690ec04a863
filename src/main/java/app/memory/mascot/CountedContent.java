/*
 * Captures a currentIndex and lastIndex pair and, when invoked, passes them to
 * ReviewScreens.PageCounter with the first argument as composer; the second argument is not read.
 */
package app.memory.mascot;

public final class CountedContent implements kotlin.jvm.functions.Function2 {
    public final int currentIndex;
    public final int lastIndex;
    public final int $changed;

    public CountedContent(int currentIndex, int lastIndex, int changed) {
        this.currentIndex = currentIndex;
        this.lastIndex = lastIndex;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final b1.o_2 composer = (b1.o_2) p1;
        int updatedFlags;
        // The flags are the stored $changed with bit 1 set, passed through b1.u_2.L.
        updatedFlags = b1.u_2.L($changed | 1);
        ReviewScreens.PageCounter(currentIndex, lastIndex, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
