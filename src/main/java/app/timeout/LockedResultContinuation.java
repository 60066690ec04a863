/*
 * Resume frame for ComposeHelpersKt.runSuspendingTask that keeps an AtomicBoolean, a d.c_2, a
 * bb.q_2 and a bb.b_2 across suspension. invokeSuspend records the result, sets the sign bit of
 * label and calls runSuspendingTask with only this frame.
 */
package app.timeout;

import java.util.concurrent.atomic.AtomicBoolean;

import app.mistakes.ui.ComposeHelpersKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockedResultContinuation extends ContinuationImpl {
    public AtomicBoolean flag;
    public d.c_2 mutex;
    public bb.q_2 channel;
    public bb.b_2 lock;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return ComposeHelpersKt.runSuspendingTask(this);
    }

    public LockedResultContinuation(ca.Continuation p) {
        super(p);
    }
}
