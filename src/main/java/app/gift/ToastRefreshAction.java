/*
 * Puts a referral load behind requireLoginThen. It builds a ReferralLoadAction from the captured
 * toast state and MutableState, then passes it on with the auth store, dialog host and scope. Kind
 * 0 yields the action that stores the card in the state; any other kind yields the one that builds
 * share info.
 */
package app.gift;

import app.auth.AuthStore;
import app.coroutine.CoroutineScope;
import app.feed.MutableState;
import app.login.DialogHost;
import app.ui2.ToastState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToastRefreshAction implements Function0 {
    public final int kind;
    public final ToastState toaster;
    public final MutableState state;
    public final AuthStore repository;
    public final DialogHost navigator;
    public final CoroutineScope scope;

    public ToastRefreshAction(ToastState toastState, MutableState mutableState, AuthStore meRepository, DialogHost dialogHost, CoroutineScope coroutineScope, int i) {
        this.kind = i;
        this.toaster = toastState;
        this.state = mutableState;
        this.repository = meRepository;
        this.navigator = dialogHost;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        ReferralLoadAction action;
        switch (kind) {
            case 0:
                // Only 0 or 1 is forwarded as the kind, so a kind of 5 here still maps to
                // ReferralLoadAction kind 1.
                action = new ReferralLoadAction(toaster, state, 0);
                GiftCardScreenKt.requireLoginThen(repository, navigator, scope, action);
                break;
            default:
                action = new ReferralLoadAction(toaster, state, 1);
                GiftCardScreenKt.requireLoginThen(repository, navigator, scope, action);
                break;
        }
        return Unit.INSTANCE;
    }
}
