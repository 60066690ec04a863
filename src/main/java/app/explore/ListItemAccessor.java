/*
 * Looks up the item at a given index in an ArrayList and returns null rather than the item.
 */
package app.explore;

import java.util.ArrayList;

public final class ListItemAccessor implements kotlin.jvm.functions.Function1 {

    public final ArrayList items;
    public final int variant;

    public ListItemAccessor(int variant, ArrayList items) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object indexArg) {
        switch (this.variant) {
            case 0:
                // The argument may be any Number and is truncated by intValue, so 2.7 reads index
                // 2; an index outside 0 to size-1 throws IndexOutOfBoundsException.
                int index = ((Number) indexArg).intValue();
                this.items.get(index);
                break;
            default:
                int index2 = ((Number) indexArg).intValue();
                this.items.get(index2);
                break;
        }
        return null;
    }
}
