/*
 * Holds the state of a suspended call: invokeSuspend stores the resumed value in result, sets the
 * top bit of label and re-enters ic.a_2.g with this same continuation.
 */
package app.collect;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m2.p0_2;

public final class SuspendContinuation extends c_2
 {
    public p0_2 collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ic.a_2.g(null, this);
    }

    public SuspendContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
