/*
 * Keeps the progress of upgradeMembership across suspensions. Resumption stores the delivered
 * value, sets the sign bit of state and calls the static MembershipViewModel.upgradeMembership
 * with the owner first, then two nulls and this object.
 */
package app.membership.ui;

import api.ApiClient;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpgradeMembershipContinuation extends ContinuationImpl {
    public ApiClient cache;
    public final MembershipViewModel owner;
    public Object result;
    public int state;

    public UpgradeMembershipContinuation(MembershipViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return MembershipViewModel.upgradeMembership(this.owner, null, null, this);
    }
}
