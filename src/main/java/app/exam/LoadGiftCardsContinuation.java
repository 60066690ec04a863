package app.exam;

import api.ApiClient;

/**
 * Frame for GiftCardRepository.loadGiftCards: invokeSuspend records the resume value and calls
 * loadGiftCards again with this frame.
 */
public final class LoadGiftCardsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final GiftCardRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public LoadGiftCardsContinuation(GiftCardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label turns negative, the resume mark; a fresh frame starts at 0.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadGiftCards(this);
    }
}
