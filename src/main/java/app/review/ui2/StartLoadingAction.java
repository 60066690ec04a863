/*
 * Marks loading and launches a ReviewSubmitContinuation over items in scope, handing it every
 * captured value, including the same loadingState it has just set. startIndex, endIndex and the
 * pending, done and error holders go straight to the task; this action reads none of them itself.
 */
package app.review.ui2;

import app.async.QuotaStateHolder;
import app.exam.MemoryCardStore;

import java.util.List;

/**
 * 置加载态为 true，并启动 {@link ReviewSubmitContinuation} 协程。
 */
public final class StartLoadingAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final b1.h1_2 loadingState;
    public final List items;
    public final CropDefaults host;
    public final b1.h1_2 resultState;
    public final MemoryCardStore repository;
    public final kotlin.jvm.functions.Function2 dispatcher;
    public final int startIndex;
    public final int endIndex;
    public final b1.h1_2 pendingState;
    public final b1.h1_2 doneState;
    public final QuotaStateHolder tracker;
    public final b1.h1_2 errorState;

    public StartLoadingAction(kotlinx.coroutines.CoroutineScope scope, b1.h1_2 loadingState, List items, CropDefaults host, b1.h1_2 resultState, MemoryCardStore repository, kotlin.jvm.functions.Function2 dispatcher, int startIndex, int endIndex, b1.h1_2 pendingState, b1.h1_2 doneState, QuotaStateHolder tracker, b1.h1_2 errorState) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.items = items;
        this.host = host;
        this.resultState = resultState;
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.pendingState = pendingState;
        this.doneState = doneState;
        this.tracker = tracker;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        Boolean loading = true;
        // Set before the launch, so loadingState already reads true by the time the task is
        // created and handed its copy of the holder.
        this.loadingState.setValue(loading);
        ReviewSubmitContinuation task = new ReviewSubmitContinuation(this.items, this.host, this.resultState, this.repository, this.dispatcher, this.startIndex, this.endIndex, this.loadingState, this.pendingState, this.doneState, this.tracker, this.errorState, null);
        // A new task object is built on every invoke and passed with scope to za.b0_2.v.
        za.b0_2.v(this.scope, null, task, 3);
        return kotlin.Unit.INSTANCE;
    }
}
