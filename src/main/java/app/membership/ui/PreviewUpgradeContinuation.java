/*
 * Keeps the progress of previewUpgrade across suspensions: the delivered value lands in result,
 * state gets its sign bit set, and previewUpgrade is re-entered with a null argument and this
 * continuation.
 */
package app.membership.ui;

import api.ApiClient;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreviewUpgradeContinuation extends ContinuationImpl {
    public ApiClient cache;
    public final MembershipViewModel owner;
    public Object result;
    public int state;

    public PreviewUpgradeContinuation(MembershipViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.previewUpgrade(null, this);
    }
}
