/*
 * Holds the arguments of one ReviewScreens.ReviewResultCard call so it can be run later as a
 * two-argument function. invoke casts its first argument to the composer, does not read the
 * second, and repeats the call with the stored index, card, column count, isLast flag and
 * alignment.
 */
package app.memory.mascot;

public final class ColumnCardContent implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final ReviewCard originalCard;
    public final int columns;
    public final boolean isLast;
    public final s1.q_2 alignment;
    public final int $changed;

    public ColumnCardContent(int index, ReviewCard originalCard, int columns, boolean isLast, s1.q_2 alignment, int changed) {
        this.index = index;
        this.originalCard = originalCard;
        this.columns = columns;
        this.isLast = isLast;
        this.alignment = alignment;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final b1.o_2 composer = (b1.o_2) p1;
        int updatedFlags;
        // Bit 1 is OR-ed into the stored flags before b1.u_2.L; for example, 6 becomes 7.
        updatedFlags = b1.u_2.L($changed | 1);
        ReviewScreens.ReviewResultCard(index, originalCard, columns, isLast, alignment, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
