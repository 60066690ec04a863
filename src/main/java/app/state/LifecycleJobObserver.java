/*
 * Binds a ProgressJob to a Lifecycle. start registers this observer, detach removes it, and a
 * destroy event cancels the job. await delegates its waiting to BaseDecoder.awaitStarted, and
 * start must be called before a destroy event can reach this observer.
 */
package app.state;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import app.ui.compose.BaseDecoder;
import app.render.state.LoadContinuation;
import intrinsics.CoroutineSingletons;
import jobs.ProgressJob;
import kotlin.Unit;

public final class LifecycleJobObserver implements SuspendTask, DefaultLifecycleObserver {
    public final Lifecycle owner;
    public final ProgressJob resumer;

    public LifecycleJobObserver(Lifecycle lifecycle, ProgressJob progressJob) {
        this.owner = lifecycle;
        this.resumer = progressJob;
    }

    @Override // app.state.SuspendTask
    public Object await(LoadContinuation loadContinuation) {
        Object awaitStarted = BaseDecoder.awaitStarted(this.owner, loadContinuation);
        // The suspension marker is passed up unchanged so that the caller suspends; any other
        // result is reported as Unit.
        return awaitStarted == CoroutineSingletons.COROUTINE_SUSPENDED ? awaitStarted : Unit.INSTANCE;
    }

    @Override // app.state.SuspendTask
    public void detach() {
        this.owner.removeObserver(this);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // The job is cancelled with a null cause.
        this.resumer.cancel(null);
    }

    @Override // app.state.SuspendTask
    public void start() {
        this.owner.addObserver(this);
    }
}
