package app.memory.mascot;

import app.feed.n0_2;

import java.util.List;

/**
 * Row content for PagerContent. It hands every item of one page to itemContent, and all items get
 * the same isLast flag.
 */
public final class ItemListContent implements kotlin.jvm.functions.Function3 {
    public final List items;
    public final m1.e_2 itemContent;

    public ItemListContent(List items, m1.e_2 itemContent) {
        this.items = items;
        this.itemContent = itemContent;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        final Boolean isLastBoxed = (Boolean) p1;
        final boolean isLast = isLastBoxed;
        final b1.o_2 composer = (b1.o_2) p2;
        int $changed = ((Number) p3).intValue();
        // Bits 2 and 4 (mask 6) are this row's slot for isLast. h decides which bit is set only
        // when the caller left both clear.
        if ((6 & $changed) == 0) {
            int changedBit;
            if (((n0_2) composer).h(isLast)) {
                changedBit = 4;
            } else {
                changedBit = 2;
            }
            $changed |= changedBit;
        }
        final n0_2 composerImpl = (n0_2) composer;
        if (composerImpl.T(1 & $changed, ($changed & 0x13) != 18)) {
            for (Object item : this.items) {
                // Shifting by 3 moves the isLast bits into the callee's second slot, for example 4
                // << 3 = 32 and 2 << 3 = 16. The 0x70 mask drops every other bit.
                this.itemContent.invoke(item, isLastBoxed, composer, $changed << 3 & 0x70);
            }
        } else {
            composerImpl.W();
        }
        return kotlin.Unit.INSTANCE;
    }
}
