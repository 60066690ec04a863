/*
 * Resume point for LoginViewModel.login: invokeSuspend saves the result, sets the sign bit of
 * label to mark the call as a resumption, and calls login again with itself so the suspended state
 * machine continues.
 */
package app.forms;

/**
 * 协程续体类。
 */
public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final LoginViewModel repository;

    public FetchContinuation(LoginViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.login(null, this);
    }
}
