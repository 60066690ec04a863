package app.exam;

import api.ApiClient;
import api.ApiParseException;
import api.MessageApiError;

import com.valvito.app.core.model.MistakePractice;

/**
 * Frame for ExamSession.submitPractice: resuming records the value and re-enters submitPractice
 * with null and this frame, letting ApiParseException or MessageApiError escape from it.
 */
public final class PracticeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ExamSession outer;

    public int label;
    public Object result;
    /**
     * A MistakePractice slot which, unlike result and label, is never assigned in this class.
     */
    public MistakePractice practice;
    public ApiClient mutex;

    public PracticeContinuation(ExamSession session, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiParseException, MessageApiError {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.submitPractice(null, this);
    }
}
