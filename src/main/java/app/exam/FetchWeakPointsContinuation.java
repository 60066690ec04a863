package app.exam;

import api.ApiClient;

/**
 * Frame for StudyRepository.fetchWeakPoints: on resume it saves the value and calls
 * fetchWeakPoints(null, this).
 */
public final class FetchWeakPointsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public FetchWeakPointsContinuation(StudyRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes label negative, unlike the 0 of a freshly built frame.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchWeakPoints(null, this);
    }
}
