/*
 * Keeps the progress of payWithWeChat across suspensions: the caller's continuation goes to super,
 * result and state are saved here, and invokeSuspend calls back into payWithWeChat.
 */
package app.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PayWithWeChatContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final PaymentLauncher owner;

    public PayWithWeChatContinuation(PaymentLauncher owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, and the low bits keep whatever step value state already
        // held.
        this.state |= Integer.MIN_VALUE;
        return this.owner.payWithWeChat(null, null, this);
    }
}
