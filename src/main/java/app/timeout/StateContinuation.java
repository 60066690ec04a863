/*
 * Resume frame for WeakPointComposables.runEventLoop that holds the loop's locals, including the
 * ScopedFlowElement frame clock, a job, a b1.j2_2 and a b1.t_2. invokeSuspend saves the result,
 * sets the sign bit of label and re-enters runEventLoop with null arguments and this frame.
 */
package app.timeout;

import app.mistakes.ui.WeakPointComposables;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object owner;
    public Object flow;
    public Object state;
    public Object target;
    public ScopedFlowElement frameClock;
    public za.p1_2 job;
    public b1.j2_2 recomposer;
    public b1.t_2 composition;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WeakPointComposables.runEventLoop(null, null, null, null, null, this);
    }

    public StateContinuation(ca.Continuation continuation) {
        super(continuation);
    }
}
