package app.exam;

import api.ApiClient;

/**
 * Frame for GiftCardRepository.previewRedeem, re-entered on resume with null and this frame.
 */
public final class PreviewRedeemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final GiftCardRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public PreviewRedeemContinuation(GiftCardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label becomes negative, the mark of a resumed call; a fresh frame's label is 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.previewRedeem(null, this);
    }
}
