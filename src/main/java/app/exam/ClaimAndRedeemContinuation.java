package app.exam;

import api.ApiClient;

/**
 * Frame for GiftCardRepository.claimAndRedeem, re-entered with null and this frame; count, code
 * and mutex are slots beyond label and result that this class does not write.
 */
public final class ClaimAndRedeemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final GiftCardRepository outer;

    public int label;
    public int count;
    public Object result;
    public Object code;
    public ApiClient mutex;

    public ClaimAndRedeemContinuation(GiftCardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes label negative, which a freshly built frame (label 0) never
        // is.
        this.label |= Integer.MIN_VALUE;
        return this.outer.claimAndRedeem(null, this);
    }
}
