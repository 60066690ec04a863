/*
 * Keeps the progress of MembershipViewModel.pollOrderPaid across suspensions. The ApiClient, the
 * title and the two long fields are slots that survive between steps, and resumption calls
 * pollOrderPaid again with null, 0 and this object.
 */
package app.membership.ui;

import api.ApiClient;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollOrderPaidContinuation extends ContinuationImpl {
    public ApiClient cache;
    public long expiry;
    public final MembershipViewModel owner;
    public Object result;
    public int state;
    public String title;
    public long timestamp;

    public PollOrderPaidContinuation(MembershipViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.pollOrderPaid(null, 0L, this);
    }
}
