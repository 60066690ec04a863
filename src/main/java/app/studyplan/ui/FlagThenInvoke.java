/*
 * Wraps a two-argument action as a no-argument function. On each call it first sets the shared
 * flag state to false, then calls the action with the captured print target and a Boolean chosen
 * by kind.
 */
package app.studyplan.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Clears the state flag, then passes the target and a boolean (false for
 * kind 0, true otherwise) to the action.
 */
public final class FlagThenInvoke implements Function0 {
    public final int kind;
    public final Function2 action;
    public final PlanPrintTarget info;
    public final MutableState flag;
    public FlagThenInvoke(Function2 function2, PlanPrintTarget planPrintTarget, MutableState mutableState, int i) {
        this.kind = i;
        this.action=function2;
        this.info=planPrintTarget;
        this.flag=mutableState;
    }
    @Override // na.Function0
    public final Object invoke() {
        // Example: kind 0 calls action(info, FALSE), and kind 1 or any other value calls
        // action(info, TRUE). Both branches clear the flag before the action runs, so the action
        // already sees it as false.
        switch (this.kind) {
            default:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke(this.info, Boolean.TRUE);
                return Unit.INSTANCE;
            case 0:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke(this.info, Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
