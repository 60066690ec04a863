/*
 * Toggles one string in a list and passes the new list to a callback when invoked. Both kind
 * branches do the same thing: they remove the item if it is present and append it otherwise.
 */
package app.mistake.ui2;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilteredListAction implements Function0 {
    public final int kind;
    public final String item;
    public final Function1 onResult;
    public final List items;

    public FilteredListAction(int kind, String item, List items, Function1 onResult) {
        this.kind = kind;
        this.item = item;
        this.onResult = onResult;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                List items = this.items;
                String item = this.item;
                boolean selected = items.contains(item);
                // Kotlin's minus drops only the first equal element and plus appends, each giving
                // a new list, so items is left as is; e.g. [a, b] with b gives [a], and with c
                // gives [a, b, c].
                ArrayList mutableList = selected ? (ArrayList) CollectionsKt.minus(items, item) : (ArrayList) CollectionsKt.plus(items, item);
                this.onResult.invoke(mutableList);
                return Unit.INSTANCE;
            }
            default: {
                List items = this.items;
                String item = this.item;
                ArrayList mutableList = items.contains(item) ? (ArrayList) CollectionsKt.minus(items, item) : (ArrayList) CollectionsKt.plus(items, item);
                this.onResult.invoke(mutableList);
                return Unit.INSTANCE;
            }
        }
    }
}
