/*
 * Keeps loadPages' working state across suspension: retryCount, pageIndex and deferredResult hold
 * progress, and resultValue receives what the resumed step produced.
 */
package app.review.ui2;

/** {@link MistakeListState#loadPages} 的挂起续接。 */
public final class FetchContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int retryCount;
    public int pageIndex;
    public kotlin.Pair deferredResult;
    public Object resultValue;
    public int labelState;
    public final MistakeListState owner;

    public FetchContinuation2(MistakeListState owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resultValue = result;
        // Sets the top bit of labelState, then re-enters loadPages with this continuation and with
        // 0 and null for its other arguments.
        labelState |= 0x80000000;
        return owner.loadPages(0, this, null);
    }
}
