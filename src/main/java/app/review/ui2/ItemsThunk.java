package app.review.ui2;

import app.studyplan.ui.TaskGroupDraft;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Thunk that passes either the first item of the list, or the list extended by a new
 * {@link TaskGroupDraft}, to a callback.
 */
public final class ItemsThunk implements Function0 {
    public final Function1 callback;
    public final List items;

    public final int kind;

    public ItemsThunk(int kind, List items, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // CollectionsKt.first throws NoSuchElementException on an empty list, so kind 0
                // needs at least one item.
                callback.invoke(CollectionsKt.first(this.items));
                break;
            default:
                // plus returns a new list. The callback gets the extended list, and items itself
                // stays as it was.
                callback.invoke(CollectionsKt.plus(this.items, new TaskGroupDraft()));
                break;
        }
        return Unit.INSTANCE;
    }
}
