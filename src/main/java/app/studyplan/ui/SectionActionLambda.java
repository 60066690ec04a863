/*
 * Serves two calls from one class. Built from a list and a PlanPeriod, it invokes
 * StudyPlanScreensKt.showCalendarGrid; built from an e2.b_2 and an s1.q_2, it invokes x0.h2_2.a.
 * The constructor used fixes kind, and invoke casts the shared first and second fields back
 * according to it.
 */
package app.studyplan.ui;

import app.study.PlanPeriod;

import java.util.List;

public final class SectionActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Untyped so that both constructors can share it; the cast in invoke would throw
     * ClassCastException if kind and the contents ever disagreed.
     */
    public final Object first;
    public final String label;
    public final Object second;
    /**
     * Forwarded as the fourth argument of either call.
     */
    public final long duration;
    public final int flags;

    public SectionActionLambda(List items, PlanPeriod period, String label, long duration, int flags) {
        this.kind = 0;
        this.first = items;
        this.second = period;
        this.label = label;
        this.duration = duration;
        this.flags = flags;
    }

    public SectionActionLambda(e2.b_2 first, String label, s1.q_2 second, long duration, int flags) {
        this.kind = 1;
        this.first = first;
        this.label = label;
        this.second = second;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0: {
                List items = (List) this.first;
                PlanPeriod period = (PlanPeriod) this.second;
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                // Both branches set bit 1 on flags and pass the result through b1.u_2.L; label and
                // duration are forwarded unchanged.
                int changedFlags = this.flags | 1;
                int updatedFlags = b1.u_2.L(changedFlags);
                StudyPlanScreensKt.showCalendarGrid(items, period, this.label, this.duration, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                e2.b_2 painter = (e2.b_2) this.first;
                s1.q_2 modifier = (s1.q_2) this.second;
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                int changedFlags = this.flags | 1;
                int updatedFlags = b1.u_2.L(changedFlags);
                x0.h2_2.a(painter, this.label, modifier, this.duration, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
