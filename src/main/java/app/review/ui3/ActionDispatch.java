/*
 * Zero-argument action that hands its stored Suggestion to its stored one-argument callback and
 * returns Unit, so it can be passed wherever a Function0 is expected.
 */
package app.review.ui3;

import app.study.Suggestion;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class ActionDispatch implements Function0 {

    /**
     * Branch selector read by invoke. Both the 0 case and every other value call callback with
     * target, so any kind gives the same effect.
     */
    public final int kind;

    public final Function1 callback;
    public final Suggestion target;

    public ActionDispatch(Function1 callback, Suggestion target, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // The callback's return value is dropped, and Unit.INSTANCE is returned on every path.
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
