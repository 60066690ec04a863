/*
 * Renders every element of a list through one composable lambda, and PagerContent builds it for
 * pages holding several cards. invoke receives a boxed boolean, the composer and an int of change
 * flags, works out whether the boolean changed, and then either draws each item or skips.
 */
package app.memory.mascot;

import java.util.List;

public final class ItemListContent implements kotlin.jvm.functions.Function3 {
    public final List items;
    public final androidx.compose.runtime.internal.ComposableLambda itemContent;

    public ItemListContent(List items, androidx.compose.runtime.internal.ComposableLambda itemContent) {
        this.items = items;
        this.itemContent = itemContent;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        final Boolean isLastBoxed = (Boolean) p1;
        final boolean isLast = isLastBoxed;
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p2;
        int $changed = ((Number) p3).intValue();
        // When bits 2 and 4 are both clear, the caller left the boolean unclassified, so 4 is set
        // if composerImpl.h(isLast) is true and 2 otherwise.
        if ((6 & $changed) == 0) {
            int changedBit;
            if (((androidx.compose.runtime.ComposerImpl) composer).h(isLast)) {
                changedBit = 4;
            } else {
                changedBit = 2;
            }
            $changed |= changedBit;
        }
        final androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
        // The masked flags (0x13) equal 18 only when bits 2 and 16 are set and bit 1 is clear; in
        // that case W() runs and no items are drawn.
        if (composerImpl.T(1 & $changed, ($changed & 0x13) != 18)) {
            for (Object item : this.items) {
                // Shifting by 3 and masking with 0x70 moves the boolean's flag pair into the slot
                // of the lambda's second parameter; for example, 4 becomes 32.
                this.itemContent.invoke(item, isLastBoxed, composer, $changed << 3 & 0x70);
            }
        } else {
            composerImpl.W();
        }
        return kotlin.Unit.INSTANCE;
    }
}
