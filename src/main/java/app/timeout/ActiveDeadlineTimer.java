/*
 * Tracks a single wall-clock deadline for a coroutine scope. The deadline lives in an
 * AtomicReference that holds a Long of epoch milliseconds, or null when unset. startTimeout sets
 * the deadline and launches a MistakeTask in the delegate scope, stores that job in the shared
 * activeJob reference and cancels any job it replaces. extendDeadline rewrites the deadline
 * through a compare-and-set loop, and remainingTime reads it back as the time still left.
 */
package app.timeout;

import java.util.concurrent.atomic.AtomicReference;

import a2.ClockSource;

import app.mistake.ui2.MistakeTask;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import xa.DurationUnit;

import kotlinx.coroutines.CoroutineScope;

public final class ActiveDeadlineTimer implements DeadlineTimer, CoroutineScope {
    public final CoroutineScope delegate;
    public final CoroutineScope parent;
    public final ClockSource clock;
    public final Function2 owner;
    public final AtomicReference activeJob;
    public final AtomicReference deadline;

    public ActiveDeadlineTimer(CoroutineScope coroutineScope, ClockSource clockSource, CoroutineScope parentJob, Function2 timeoutMarker, AtomicReference activeJob) {
        this.clock = clockSource;
        this.delegate = parentJob;
        this.owner = timeoutMarker;
        this.activeJob = activeJob;
        this.parent = coroutineScope;
        this.deadline = new AtomicReference(null);
    }

    @Override
    public CoroutineContext q() {
        return this.parent.q();
    }

    @Override
    public void extendDeadline(long additionalDuration) {
        DeadlineUpdate updateBlock = new DeadlineUpdate(additionalDuration);
        // Retry until the update is stored without a concurrent change in between
        while (true) {
            AtomicReference deadline = this.deadline;
            Object current = deadline.get();
            Object updated = updateBlock.invoke(current);
            // The inner loop retries compareAndSet while the reference still holds current. Only
            // when another thread has stored a different value does the outer loop recompute from
            // the fresh value.
            do {
                if (deadline.compareAndSet(current, updated)) {
                    return;
                }
            } while (deadline.get() == current);
        }
    }

    @Override
    public void startTimeout(long duration) {
        // A non-positive duration hands the delegate scope and a TimeoutCancellation, tagged with
        // the owner's hash code, to za.b0_2.h at once. The stored deadline is left untouched.
        if (xa.a_2.d(duration) <= 0L) {
            TimeoutCancellation immediateCancellation = new TimeoutCancellation("Timed out immediately", this.owner.hashCode());
            za.b0_2.h(this.delegate, immediateCancellation);
            return;
        }
        long remaining = this.remainingTime();
        // Continues only when xa.a_2.c of the remaining time and the requested duration is
        // non-negative. Otherwise the call returns without changing the deadline or the job.
        if (xa.a_2.c(remaining, duration) >= 0) {
            ClockSource clockSource = this.clock;
            clockSource.getClass();
            // The new deadline is the converted duration added to the current epoch time. For
            // example, if xa.a_2.d yields 5000 at time 1000000, the stored value is 1005000.
            Long deadlineTime = xa.a_2.d(duration) + System.currentTimeMillis();
            this.deadline.set(deadlineTime);
            ClockSource capturedClock = clockSource;
            CoroutineScope outerScope = this.delegate;
            MistakeTask mistakeTask = new MistakeTask(this, capturedClock, this.delegate, this.owner, null, 12);
            za.p1_2 launchedJob = za.b0_2.v(outerScope, null, mistakeTask, 3);
            // Swapping the new job in atomically leaves only the latest launched task in
            // activeJob. The job it replaces, if any, then receives c(null).
            kotlinx.coroutines.Job previousJob = (kotlinx.coroutines.Job) this.activeJob.getAndSet(launchedJob);
            if (previousJob != null) {
                previousJob.c(null);
                return;
            }
        }
    }

    @Override
    public long remainingTime() {
        // A null reference means no deadline was ever set, so the fallback xa.a_2.b is returned
        // instead.
        Long stored = (Long) this.deadline.get();
        if (stored != null) {
            long deadlineTime = stored;
            ClockSource clockSource = this.clock;
            clockSource.getClass();
            // delta turns negative once the deadline has passed. For example, deadline 1005000
            // read at 1006000 gives -1000 before xa.f_2.o converts it as milliseconds.
            long delta = deadlineTime - System.currentTimeMillis();
            int u = xa.a_2.d;
            return xa.f_2.o(delta, DurationUnit.MILLISECONDS);
        }
        int u = xa.a_2.d;
        return xa.a_2.b;
    }
}
