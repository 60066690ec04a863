/*
 * Zero-argument action that sends a stored WeakPointView to one of the three callbacks held by a
 * PlanStore. kind picks the callback at invoke time, so one class serves all three actions of the
 * same store.
 */
package app.review.ui3;

import app.home.NavigationAction;

import app.study.WeakPointView;

import callbacks.TargetCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import plans.PlanStore;

public final class ThemeCallbackAction implements Function0 {

    /**
     * 0 selects firstAction and 1 selects secondAction. Any other value, including negatives,
     * falls to thirdAction.
     */
    public final int kind;

    public final PlanStore primary;
    public final WeakPointView target;

    public ThemeCallbackAction(PlanStore primary, WeakPointView target, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // The kind selects which of the store's three callbacks receives the target.
        switch (this.kind) {
            case 0:
                ((NavigationAction) this.primary.firstAction).invoke(this.target);
                return Unit.INSTANCE;
            // Like firstAction, secondAction must hold a NavigationAction, or the cast throws
            // ClassCastException.
            case 1:
                ((NavigationAction) this.primary.secondAction).invoke(this.target);
                return Unit.INSTANCE;
            // The third callback is cast to TargetCallback rather than NavigationAction, so the
            // store must hold that type there.
            default:
                ((TargetCallback) this.primary.thirdAction).invoke(this.target);
                return Unit.INSTANCE;
        }
    }
}
