package app.timeout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.membership.ui2.BranchingSuspendLambda;

import app.ui.mistakes.MistakeComposablesKt;

/**
 * Holds the resume state for MistakeComposablesKt.I. The callee reads its arguments back from
 * these fields, so it is passed nulls.
 */
public final class DeadlineContinuation extends ContinuationImpl {
    public BranchingSuspendLambda lambda;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as a resumption
        label |= 0x80000000;
        return MistakeComposablesKt.I(null, null, this);
    }

    public DeadlineContinuation(ca.Continuation p) {
        super(p);
    }
}
