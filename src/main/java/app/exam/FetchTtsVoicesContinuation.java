package app.exam;

import api.ApiClient;

/**
 * Frame for StudyRepository.fetchTtsVoices, which takes only this frame when re-entered after a
 * resume.
 */
public final class FetchTtsVoicesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StudyRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public FetchTtsVoicesContinuation(StudyRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // result is written before label, so both are in place when fetchTtsVoices runs again.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchTtsVoices(this);
    }
}
