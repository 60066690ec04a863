/*
 * Stores the index and isLoading of one ReviewComposables.showSegment call, together with its
 * incoming flags. showSegment attaches a new instance to the scope object it gets from
 * composerImpl.u(), and invoke repeats that call with the same values and bit 1 added to the
 * flags.
 */
package app.memory.mascot;

public final class HighlightedSectionContent implements kotlin.jvm.functions.Function2 {
    public final int number;
    public final boolean isLoading;
    public final int $changed;

    /**
     * The parameter order (number, changed, isLoading) differs from the showSegment signature and
     * matches how showSegment constructs this object.
     */
    public HighlightedSectionContent(int number, int changed, boolean isLoading) {
        this.number = number;
        this.isLoading = isLoading;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        b1.o_2 composer = (b1.o_2) p1;
        int updatedFlags;
        updatedFlags = b1.u_2.L($changed | 1);
        ReviewComposables.showSegment(number, isLoading, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
