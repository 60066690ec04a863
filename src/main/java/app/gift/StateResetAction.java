/*
 * Resets a captured MutableState and then launches a DeferredTaskLambda on the captured coroutine
 * scope. Kind 0 and the default write null, while kind 1 writes false. Each kind also passes its
 * own code to the task: 5, 8 or 10.
 */
package app.gift;

import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScope;
import app.feed.MutableState;
import app.update.DeferredTaskLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState state;

    public StateResetAction(CoroutineScope coroutineScope, MutableState mutableState, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        DeferredTaskLambda taskWrapper;
        switch (kind) {
            case 0:
                // The write happens before launch is called, so the reset is in place whatever the
                // launched task does afterwards.
                state.setValue(null);
                taskWrapper = new DeferredTaskLambda(2, null, 5);
                CoroutineLauncher.launch(scope, null, taskWrapper, 3);
                break;
            case 1:
                state.setValue(false);
                taskWrapper = new DeferredTaskLambda(2, null, 8);
                CoroutineLauncher.launch(scope, null, taskWrapper, 3);
                break;
            default:
                state.setValue(null);
                taskWrapper = new DeferredTaskLambda(2, null, 10);
                CoroutineLauncher.launch(scope, null, taskWrapper, 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
