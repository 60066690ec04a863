/*
 * Adapts a two-number callback into a prefetch call on the target with a fixed schedule state.
 */
package app.coroutine;

import app.ui.screen.PrefetchTarget;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class PrefetchInvoker implements Function2 {
    public final int mode;
    public final PrefetchTarget target;
    public final ScheduleState state;

    public PrefetchInvoker(PrefetchTarget target, ScheduleState state, int i) {
        this.mode = i;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Every mode makes the same call. Both arguments may be any Number, such as an Integer or
        // a Long, and are narrowed with intValue; a non-Number throws ClassCastException.
        switch (this.mode) {
            case 0:
                this.target.prefetch(this.state, ((Number) p0).intValue(), ((Number) p1).intValue());
                return Unit.INSTANCE;
            default:
                this.target.prefetch(this.state, ((Number) p0).intValue(), ((Number) p1).intValue());
                return Unit.INSTANCE;
        }
    }
}
