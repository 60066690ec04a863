/*
 * A no-argument callback that passes its captured login, card face, quota holder, force flag, card
 * store, navigation controller and state holder, in that order, to CardComposables.openMemoryForm.
 * Both variant branches make the identical call, so variant does not change the outcome.
 */
package app.review.ui2;

import app.async.QuotaStateHolder;
import app.exam.MemoryCardStore;
import app.tag.model.PendingLogin;

public final class TaskRunnable implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MemoryCardStore callback;
    public final boolean force;
    public final CardFace repository;
    public final QuotaStateHolder query;
    public final i5.a0_2 scope;
    public final PendingLogin session;
    public final b1.h1_2 state;

    /**
     * Parameters map to fields by position; the navigation controller is stored as scope and the
     * mutable state as state, and each value is reused on every later invoke.
     */
    public TaskRunnable(PendingLogin pendingLogin, CardFace cardFace, QuotaStateHolder quotaStateHolder, boolean z, MemoryCardStore memoryCardStore, i5.a0_2 navHostController, b1.h1_2 mutableState, int variant) {
        this.variant = variant;
        this.session = pendingLogin;
        this.repository = cardFace;
        this.query = quotaStateHolder;
        this.force = z;
        this.callback = memoryCardStore;
        this.scope = navHostController;
        this.state = mutableState;
    }

    public final Object invoke() {
        int variant = this.variant;
        i5.a0_2 navHostController = this.scope;
        b1.h1_2 mutableState = this.state;
        // Either branch calls openMemoryForm with the same captured arguments and then returns
        // kotlin.Unit.INSTANCE.
        switch (variant) {
            case 0:
                CardComposables.openMemoryForm(this.session, this.repository, this.query, this.force, this.callback, navHostController, mutableState);
                break;
            default:
                CardComposables.openMemoryForm(this.session, this.repository, this.query, this.force, this.callback, navHostController, mutableState);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
