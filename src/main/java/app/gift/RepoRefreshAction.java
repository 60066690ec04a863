/*
 * Builds a StateResetLambda over the captured state and hands it to requireLoginThen, together
 * with the auth store, dialog host and coroutine scope. Kind 0 builds the lambda with code 10 and
 * any other kind with code 11. What those codes do is decided inside StateResetLambda.
 */
package app.gift;

import app.auth.AuthStore;
import app.coroutine.CoroutineScope;
import app.family.ui.StateResetLambda;
import app.feed.MutableState;
import app.login.DialogHost;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RepoRefreshAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final AuthStore repository;
    public final DialogHost navigator;
    public final CoroutineScope scope;

    public RepoRefreshAction(MutableState mutableState, AuthStore meRepository, DialogHost dialogHost, CoroutineScope coroutineScope, int i) {
        this.kind = i;
        this.state = mutableState;
        this.repository = meRepository;
        this.navigator = dialogHost;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        StateResetLambda lambda;
        switch (kind) {
            case 0:
                // The lambda is only built here, not run. requireLoginThen receives it and decides
                // whether and when it runs.
                lambda = new StateResetLambda(state, 10);
                GiftCardScreenKt.requireLoginThen(repository, navigator, scope, lambda);
                break;
            default:
                lambda = new StateResetLambda(state, 11);
                GiftCardScreenKt.requireLoginThen(repository, navigator, scope, lambda);
                break;
        }
        return Unit.INSTANCE;
    }
}
