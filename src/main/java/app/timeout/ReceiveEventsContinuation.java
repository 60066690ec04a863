/*
 * Resume frame for ScreenContext.receiveEvents that saves the service, Context, Function1 block
 * and bb.b_2 value between suspensions. On resume it stores the result, sets the sign bit of label
 * and calls receiveEvents on the stored receiver with null arguments and this frame, so the method
 * picks up where it stopped.
 */
package app.timeout;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class ReceiveEventsContinuation extends ContinuationImpl {
    public ScreenContext service;
    public Context context;
    public Function1 block;
    public bb.b_2 mutex;
    public Object result;
    public int label;
    public final ScreenContext receiver;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return receiver.receiveEvents(null, null, this);
    }

    public ReceiveEventsContinuation(ScreenContext p, ca.Continuation continuation) {
        super(continuation);
        receiver = p;
    }
}
