/*
 * Defers a callback call on a LibraryGroup: kind 0 passes the group itself, and any other kind
 * passes the group's source id. The callback is an untyped Function1, so it accepts both shapes,
 * and the thunk always returns Unit.
 */
package app.review.ui2;

import app.study.LibraryGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Thunk that passes a group, or its source id, to a callback.
 */
public final class ValueThunk implements Function0 {
    public final Function1 callback;
    public final LibraryGroup item;

    public final int kind;

    public ValueThunk(Function1 callback, LibraryGroup libraryGroup, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = libraryGroup;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.item);
                break;
            default:
                // item is dereferenced only on this branch, so a null group fails here but is
                // passed through as-is for kind 0.
                callback.invoke(item.getSourceId());
                break;
        }
        return Unit.INSTANCE;
    }
}
