/*
 * Zero-argument action that passes its stored WeakPointView to a NavigationAction callback and
 * returns Unit. This lets a navigation step run later through the Function0 interface.
 */
package app.review.ui3;

import app.home.NavigationAction;

import app.study.WeakPointView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DispatchAction implements Function0 {

    /**
     * Selects the branch in invoke. Case 0 and the default both invoke callback with target, so
     * the value does not change what happens.
     */
    public final int kind;

    public final NavigationAction callback;
    public final WeakPointView target;

    public DispatchAction(NavigationAction callback, WeakPointView target, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Whatever NavigationAction.invoke returns is ignored, and Unit.INSTANCE is always
        // returned.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.target);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.target);
                return Unit.INSTANCE;
        }
    }
}
