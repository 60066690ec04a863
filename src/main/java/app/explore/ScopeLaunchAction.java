/*
 * Runs a callback, then hands a ViewModelCoroutine bound to a LearningResourceViewModel, together
 * with a coroutine scope, to za.b0_2.v. The kind only picks the first ViewModelCoroutine argument:
 * kind 0 uses 1, kind 1 uses 4, kind 2 uses 3, and any other kind uses 2.
 */
package app.explore;

import app.exam.LearningResourceViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ScopeLaunchAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final LearningResourceViewModel state;

    public ScopeLaunchAction(Function0 function0, kotlinx.coroutines.CoroutineScope coroutineScope, LearningResourceViewModel learningResourceViewModel, int i) {
        this.kind = i;
        this.action = function0;
        this.scope = coroutineScope;
        this.state = learningResourceViewModel;
    }

    @Override // na.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The callback runs synchronously before the coroutine object is built, so its
                // effects are in place first; if it throws, nothing is handed to the scope.
                this.action.invoke();
                ViewModelCoroutine viewModelCoroutine = new ViewModelCoroutine(1, null, this.state);
                // The scope and the constant 3 are the same in all four branches.
                za.b0_2.v(this.scope, null, viewModelCoroutine, 3);
                break;
            case 1:
                this.action.invoke();
                ViewModelCoroutine viewModelCoroutine2 = new ViewModelCoroutine(4, null, this.state);
                za.b0_2.v(this.scope, null, viewModelCoroutine2, 3);
                break;
            case 2:
                this.action.invoke();
                ViewModelCoroutine viewModelCoroutine3 = new ViewModelCoroutine(3, null, this.state);
                za.b0_2.v(this.scope, null, viewModelCoroutine3, 3);
                break;
            default:
                this.action.invoke();
                ViewModelCoroutine viewModelCoroutine4 = new ViewModelCoroutine(2, null, this.state);
                za.b0_2.v(this.scope, null, viewModelCoroutine4, 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
