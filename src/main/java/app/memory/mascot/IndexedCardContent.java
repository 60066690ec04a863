/*
 * Keeps the four values of one ReviewScreens.IndexedCard call plus its flags, and invoke replays
 * that call with the first argument as composer. The fields go out in declaration order:
 * currentIndex, privateSlot, the card in $internalUseOnly, then the onBack callback; $changed gets
 * bit 1 before b1.u_2.L.
 */
package app.memory.mascot;

public final class IndexedCardContent implements kotlin.jvm.functions.Function2 {
    public final int currentIndex;
    public final int privateSlot;
    public final ReviewCard $internalUseOnly;
    public final kotlin.jvm.functions.Function0 onBack;
    public final int $changed;

    public IndexedCardContent(int currentIndex, int privateSlot, ReviewCard $internalUseOnly, kotlin.jvm.functions.Function0 onBack, int changed) {
        this.currentIndex = currentIndex;
        this.privateSlot = privateSlot;
        this.$internalUseOnly = $internalUseOnly;
        this.onBack = onBack;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final b1.o_2 composer = (b1.o_2) p1;
        int updatedFlags;
        updatedFlags = b1.u_2.L($changed | 1);
        ReviewScreens.IndexedCard(currentIndex, privateSlot, $internalUseOnly, onBack, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
