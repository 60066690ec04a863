package app.gift;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of refreshIfLoggedIn between suspensions.
 */
public final class ResumableSuspendState extends ContinuationImpl {
    public Object result;
    public int label;

    public ResumableSuspendState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored first so the resumed function can read it.
        this.result = obj;
        // sign bit marks this call as a resumption of the suspended function
        this.label |= 0x80000000;
        return GiftCardScreenKt.refreshIfLoggedIn(null, this);
    }
}
