package app.exam;

import api.ApiClient;

/**
 * Frame for MembershipStore.fetchMembershipStatus: on resume it saves the delivered value in
 * result and re-enters the method with this frame alone.
 */
public final class FetchMembershipContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MembershipStore outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public FetchMembershipContinuation(MembershipStore repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label becomes negative here, which no fresh frame's label (0) is.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchMembershipStatus(this);
    }
}
