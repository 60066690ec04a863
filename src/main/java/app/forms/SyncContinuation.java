/*
 * Resume point for LoginViewModel.verifyCode: on resumption it records the result, sets label's
 * sign bit to flag re-entry, and hands itself back to verifyCode so the suspended state machine
 * resumes.
 */
package app.forms;

/** 协程续体类 */
public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final LoginViewModel repository;

    public SyncContinuation(LoginViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.verifyCode(null, this);
    }
}
