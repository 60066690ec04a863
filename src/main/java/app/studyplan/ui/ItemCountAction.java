/*
 * Returns the current size of the held list, boxed as an Integer, each time it is invoked with no
 * arguments.
 */
package app.studyplan.ui;

import java.util.ArrayList;

public final class ItemCountAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ArrayList items;

    public ItemCountAction(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Both branches read items.size() at call time, so the result follows later changes to the
        // list; kind does not alter the value.
        switch (this.kind) {
            case 0:
                int size = this.items.size();
                Integer boxedSize = Integer.valueOf(size);
                return boxedSize;
            default:
                int count = this.items.size();
                Integer boxedCount = Integer.valueOf(count);
                return boxedCount;
        }
    }
}
