/*
 * Replays PlanRenderer.showPlanGroup for one WeekPoolEntry and its expanded state, using the
 * composer supplied on invoke.
 */
package app.studyplan.ui;

import app.render.PlanRenderer;
import app.study.WeekPoolEntry;

public final class PlanHeaderLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Set from the last constructor argument. It picks a branch in invoke, but both branches make
     * the identical showPlanGroup call.
     */
    public final int kind;
    public final PlanRenderer viewModel;
    public final WeekPoolEntry plan;
    public final boolean expanded;
    public final int flags;
    public final int changed;

    /**
     * The constructor takes kind last, although kind is the first field.
     */
    public PlanHeaderLambda(PlanRenderer viewModel, WeekPoolEntry plan, boolean expanded, int flags, int changed, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.plan = plan;
        this.expanded = expanded;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                // flags is ORed with 1 and passed through b1.u_2.L, while changed goes to
                // showPlanGroup unmodified.
                int changedFlags = this.flags | 1;
                int updatedFlags = b1.u_2.L(changedFlags);
                this.viewModel.showPlanGroup(this.plan, this.expanded, composer, updatedFlags, this.changed);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                int changedFlags = this.flags | 1;
                int updatedFlags = b1.u_2.L(changedFlags);
                this.viewModel.showPlanGroup(this.plan, this.expanded, composer, updatedFlags, this.changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
