/*
 * Keeps the state of MistakeRepository.saveMistake while it is suspended: the client in cursor,
 * the Mistake in mistake and the resume step in label.
 */
package app.exam;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MistakeSaveContinuation2 extends ContinuationImpl {
    public api.ApiClient cursor;
    public Object result;
    public final MistakeRepository service;
    public int label;
    public com.valvito.app.core.model.Mistake mistake;

    public MistakeSaveContinuation2(MistakeRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee it is being resumed with this continuation
        this.label |= Integer.MIN_VALUE;
        // Example: label 1 turns into -2147483647, so its low bits still say step 1 while the sign
        // bit marks the resume.
        return this.service.saveMistake(null, null, this);
    }
}
