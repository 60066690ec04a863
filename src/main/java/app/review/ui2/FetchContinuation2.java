package app.review.ui2;

/** {@link MistakeListState#loadPages} 的挂起续接。 */
public final class FetchContinuation2 extends ea.c_2 {
    public int retryCount;
    public int pageIndex;
    public y9.i_2 deferredResult;
    public Object resultValue;
    public int labelState;
    public final MistakeListState owner;

    public FetchContinuation2(MistakeListState owner, ea.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resultValue = result;
        // The result and the top bit of labelState are set before re-entry, so loadPages receives
        // this continuation already carrying both.
        labelState |= 0x80000000;
        return owner.loadPages(0, this, null);
    }
}
