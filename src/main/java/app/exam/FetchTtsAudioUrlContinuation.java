package app.exam;

import api.ApiClient;

public final class FetchTtsAudioUrlContinuation extends ea.c_2 {

    public final StudyRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public FetchTtsAudioUrlContinuation(StudyRepository repository, ea.c_2 continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resumption this frame, not the three null arguments, carries the state
        // fetchTtsAudioUrl continues from.
        return this.outer.fetchTtsAudioUrl(null, null, null, this);
    }
}
