package app.exam;

/**
 * Frame for MembershipStore.refreshMembership, re-entered with only itself; its constructor takes
 * a plain Continuation as parent.
 */
public final class RefreshMembershipContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MembershipStore outer;

    public int label;
    public Object result;

    public RefreshMembershipContinuation(MembershipStore repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object uiState) {
        // uiState is the resume value, stored unchanged.
        this.result = uiState;
        this.label |= Integer.MIN_VALUE;
        return this.outer.refreshMembership(this);
    }
}
