/*
 * Two-argument function that renders QuotaGateHost for a stored QuotaStateHolder and action; it
 * ignores the first argument, and the second must be an Integer.
 */
package app.async;

import app.quota.QuotaGateHostKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class QuotaBlockLambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final QuotaStateHolder owner;
    public final Function0 action;
    public final int flags;

    /**
     * The parameter order differs from the field order: the third argument becomes flags and the
     * fourth selects mode.
     */
    public QuotaBlockLambda(QuotaStateHolder quotaStateHolder, Function0 function0, int i, int mode) {
        this.mode = mode;
        this.owner = quotaStateHolder;
        this.action = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Before dispatch, the second argument is unboxed, so a null throws NullPointerException
        // and a non-Integer throws ClassCastException before anything is rendered.
        int mode = this.mode;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                QuotaGateHostKt.QuotaGateHost(this.owner, this.action);
                return Unit.INSTANCE;
            default:
                QuotaGateHostKt.QuotaGateHost(this.owner, this.action);
                return Unit.INSTANCE;
        }
    }
}
