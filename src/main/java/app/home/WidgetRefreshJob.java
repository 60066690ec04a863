/*
 * Coroutine body that rebuilds the review widget snapshot from the current child and the
 * repository's mistakes. It follows Kotlin's SuspendLambda contract: create copies the captured
 * context, ChildRepository and MistakeRepository into a new instance, invoke builds that instance
 * and runs invokeSuspend on it, and invokeSuspend does the work. Both caseId values take identical
 * paths; the id is only carried into the copy made by create.
 */
package app.home;

import android.content.Context;

import app.exam.ChildRepository;
import app.exam.MistakeRepository;

import com.valvito.app.core.widget.ReviewWidgetUpdater;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class WidgetRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Carried into every copy made by create, so a copy keeps the same branch as the instance it
     * came from.
     */
    public final int caseId;
    public final Context context;
    public final ChildRepository appState;
    public final MistakeRepository repository;

    public WidgetRefreshJob(Context context2, ChildRepository appStateHolder, MistakeRepository mistakeRepository, Continuation continuation, int i) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.caseId = i;
        this.context = context2;
        this.appState = appStateHolder;
        this.repository = mistakeRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseId) {
            case 0:
                return new WidgetRefreshJob(this.context, this.appState, this.repository, continuation, 0);
            default:
                return new WidgetRefreshJob(this.context, this.appState, this.repository, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.caseId) {
            case 0: {
                // A new instance per call gives each run its own continuation while sharing the
                // same context and repositories.
                WidgetRefreshJob widgetRefreshJob = (WidgetRefreshJob) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // The value from invokeSuspend is dropped and Unit returned. The body has no
                // suspension point, so the refresh has already finished when invoke returns.
                widgetRefreshJob.invokeSuspend(unit);
                return unit;
            }
            default: {
                WidgetRefreshJob widgetRefreshJob = (WidgetRefreshJob) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                widgetRefreshJob.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MistakeRepository mistakeRepository;
        switch (this.caseId) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the value passed in carries a failure; otherwise the refresh runs
                // straight through without suspending.
                kotlin.ResultKt.throwOnFailure(obj);
                kotlinx.coroutines.sync.Mutex lock = ReviewWidgetUpdater.lock;
                Context context2 = this.context;
                mistakeRepository = this.repository;
                // The current child and the mistakes are read at the moment of the call, so the
                // snapshot matches repository state at that point and nothing is cached between
                // runs.
                ReviewWidgetUpdater.refreshSnapshot(context2, this.appState.getCurrentChild(), mistakeRepository.getMistakes());
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                kotlinx.coroutines.sync.Mutex lock2 = ReviewWidgetUpdater.lock;
                Context context3 = this.context;
                mistakeRepository = this.repository;
                ReviewWidgetUpdater.refreshSnapshot(context3, this.appState.getCurrentChild(), mistakeRepository.getMistakes());
                return Unit.INSTANCE;
            }
        }
    }
}
