/*
 * Runs a stored pair of callbacks as a no-argument function that returns Unit, and the kind
 * chooses how. Kinds 0, 1 and 2 call action with null and then call value. Any other kind passes
 * value to action inside a SelectionAction instead of calling it.
 */
package app.mindmap;

import app.selection.SelectionAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Function1 action;
    public final Function0 value;

    public DeferredAction(int kind, Function0 value, Function1 action) {
        this.kind = kind;
        this.action = action;
        this.value = value;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                this.action.invoke(null);
                this.value.invoke();
                break;
            case 1:
                this.action.invoke(null);
                this.value.invoke();
                break;
            case 2:
                this.action.invoke(null);
                this.value.invoke();
                break;
            default:
                // value is not invoked here. It travels inside the SelectionAction, built with
                // null and 4, and action decides what happens to it.
                final SelectionAction selectionAction = new SelectionAction(this.value, null, 4);
                this.action.invoke(selectionAction);
                break;
        }

        return Unit.INSTANCE;
    }
}
