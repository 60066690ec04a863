/*
 * Runs a quota check when invoked, but only while the auth store reports a signed-in user. The
 * variant picks either the family quota check or the child quota check. The captured auth store,
 * dialog host, quota holder and state are passed on unchanged, and the call always returns Unit.
 */
package app.family.ui;

import app.feed.MutableState;

import app.login.ComposeScreensKt;
import app.login.DialogHost;

import app.async.QuotaStateHolder;

import app.auth.AuthStore;

import app.functions.Function0;

import app.lang.Unit;

public final class ConditionalActionLambda implements Function0 {
    // Selects which quota check runs.
    public final int variant;
    public final AuthStore item;
    public final MutableState state;
    public final DialogHost route;
    public final QuotaStateHolder handler;

    public ConditionalActionLambda(AuthStore authStore, DialogHost dialogHost, QuotaStateHolder quotaStateHolder, MutableState mutableState, int i) {
        this.variant = i;
        this.item = authStore;
        this.route = dialogHost;
        this.handler = quotaStateHolder;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        AuthStore authStore = this.item;
        DialogHost dialogHost = this.route;
        MutableState mutableState = this.state;
        QuotaStateHolder quotaStateHolder = this.handler;
        // Variant 0 takes the family check. Every other value, negatives included, takes the child
        // check.
        switch (this.variant) {
            case 0:
                // A null current user skips the check entirely, so invoking with no one signed in
                // has no effect.
                if (authStore.currentUser() != null) {
                    FamilyScreensKt.checkFamilyQuota(authStore, dialogHost, quotaStateHolder, mutableState);
                }
                return Unit.INSTANCE;
            default:
                if (authStore.currentUser() != null) {
                    ComposeScreensKt.checkChildQuota(authStore, dialogHost, quotaStateHolder, mutableState);
                }
                return Unit.INSTANCE;
        }
    }
}
