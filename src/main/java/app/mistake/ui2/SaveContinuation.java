/*
 * Carries the locals of MistakeComposables.loadTodayReview across suspension. When resumed,
 * invokeSuspend stores the result and sets the sign bit of stateBits. It then re-enters
 * loadTodayReview with null for every argument and this frame as its continuation.
 */
package app.mistake.ui2;

import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import app.exam.ChildRepository;
import app.ui2.ToastState;

public final class SaveContinuation extends ContinuationImpl {
    public String key;
    public ToastState subject;
    public ReviewViewModel viewModel;
    public ChildRepository session;
    public Object result;
    public int stateBits;

    public SaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit before re-entry marks this call as a resumption, while any lower
        // state bits are kept.
        this.stateBits |= Integer.MIN_VALUE;
        return MistakeComposables.loadTodayReview(null, null, null, null, null, null, this);
    }
}
