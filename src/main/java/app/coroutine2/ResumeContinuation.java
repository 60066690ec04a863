/*
 * Holds the state of one suspended call: result keeps the value it resumes with and label its
 * position, while instance and job keep values across the suspension. On resume, invokeSuspend
 * stores the result, sets the top bit of label and re-enters a.a_2.n0 with this continuation.
 */
package app.coroutine2;

import d7.s_2;

import gc.e_2;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public java.lang.Object result;
    public int label;
    public s_2 instance;
    public e_2 job;

    @java.lang.Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function.
        label |= 0x80000000;
        return a.a_2.n0(null, this);
    }

    public ResumeContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
