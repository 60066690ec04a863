/*
 * Suspension frame for SessionLoader.a, whose fields keep its locals across a suspension. On
 * resume, invokeSuspend stores the result, sets the sign bit of label to flag a resumption and
 * re-enters owner.a with itself as the continuation.
 */
package app.timeout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitValueContinuation extends ContinuationImpl {
    public Object source;
    public kotlin.coroutines.jvm.internal.SuspendLambda frame;
    public hb.c_2 channel;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.a(null, this);
    }

    public AwaitValueContinuation(SessionLoader p, ca.Continuation continuation) {
        super(continuation);
        this.owner = p;
    }

    public final SessionLoader owner;
}
