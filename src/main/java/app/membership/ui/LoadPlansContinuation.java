/*
 * Keeps the progress of MembershipViewModel.loadPlans across suspensions. cache, first and second
 * are slots that loadPlans can fill between steps; this class only declares them. Resumption
 * re-enters loadPlans with this object.
 */
package app.membership.ui;

import api.ApiClient;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPlansContinuation extends ContinuationImpl {
    public ApiClient cache;
    public final MembershipViewModel owner;
    public Object result;
    public int state;
    public MembershipViewModel first;
    public MembershipViewModel second;

    public LoadPlansContinuation(MembershipViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadPlans(this);
    }
}
