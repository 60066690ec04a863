/*
 * A no-argument callback that captures a pending login, a quota holder and a navigation
 * controller, and when run passes all three to one redirect. Kinds 0 and 1 call
 * ReviewScreens.navigateToFormIfMissing, while kind 2 and every other value call
 * MistakeComposables2.redirectToMistakeForm. It always returns y_2.a.
 */
package app.home;

import app.async.QuotaStateHolder;

import app.mistake.ui2.MistakeComposables2;

import app.tag.model.PendingLogin;

import i5.a0_2;

import kotlin.Unit;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PendingLogin repository;
    public final QuotaStateHolder session;
    public final a0_2 callback;

    /**
     * The constructor stores i with no range check, so any value other than 0 or 1 behaves like 2.
     */
    public DeferredAction(PendingLogin pendingLogin, QuotaStateHolder quotaStateHolder, a0_2 navController, int i) {
        this.kind = i;
        this.repository = pendingLogin;
        this.session = quotaStateHolder;
        this.callback = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ReviewScreens.navigateToFormIfMissing(this.repository, this.session, this.callback);
                break;
            }
            case 1: {
                ReviewScreens.navigateToFormIfMissing(this.repository, this.session, this.callback);
                break;
            }
            case 2: {
                MistakeComposables2.redirectToMistakeForm(this.repository, this.session, this.callback);
                break;
            }
            default: {
                MistakeComposables2.redirectToMistakeForm(this.repository, this.session, this.callback);
                break;
            }
        }
        return y_2.a;
    }
}
