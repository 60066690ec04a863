package app.exam;

import api.ApiClient;

public final class MergeMistakesContinuation extends ea.c_2 {

    public final MistakeRepository outer;

    public int label;
    public Object result;
    public ApiClient mutex;

    public MergeMistakesContinuation(MistakeRepository repository, ea.c_2 continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resumption this frame, not the three null arguments, carries the state mergeMistakes
        // continues from.
        return this.outer.mergeMistakes(null, null, null, this);
    }
}
