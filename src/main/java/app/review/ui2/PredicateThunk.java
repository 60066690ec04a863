/*
 * Wraps a PendingLogin so that invoking the thunk calls loginIfEnabled on it and returns that
 * result unchanged, whichever kind was given.
 */
package app.review.ui2;

import app.tag.model.PendingLogin;
import kotlin.jvm.functions.Function0;

/**
 * Thunk that evaluates {@link PendingLogin#loginIfEnabled()} and returns its result.
 */
public final class PredicateThunk implements Function0 {
    public final int kind;
    /**
     * This is dereferenced directly in invoke, so a null value fails only when the thunk runs.
     */
    public final PendingLogin predicate;

    public PredicateThunk(PendingLogin pendingLogin, int kind) {
        this.kind = kind;
        this.predicate = pendingLogin;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                return predicate.loginIfEnabled();
            default:
                return predicate.loginIfEnabled();
        }
    }
}
