/*
 * Composable lambda that draws a plan's status text from a stored plan, title, modifier and long
 * value, and keeps the caller's flag bits to pass on.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlan;

public final class PlanHeaderContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final StudyPlan plan;
    public final String title;
    public final s1.q_2 state;
    public final long timestamp;
    public final int flags;

    /**
     * The constructor takes the flags before the mode, the reverse of the field order.
     */
    public PlanHeaderContent(StudyPlan plan, String str, s1.q_2 modifier, long j, int i, int i2) {
        this.mode = i2;
        this.plan = plan;
        this.title = str;
        this.state = modifier;
        this.timestamp = j;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Each mode makes the identical PlanStatusText call with the stored flags OR 1, so the
        // output does not depend on the mode.
        switch (this.mode) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).intValue();
                int changed = b1.u_2.L(this.flags | 1);
                StudyPlanUiKt.PlanStatusText(this.plan, this.title, this.state, this.timestamp, composer, changed);
                return unit;
            default:
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = b1.u_2.L(this.flags | 1);
                StudyPlanUiKt.PlanStatusText(this.plan, this.title, this.state, this.timestamp, composer2, changed2);
                return unit;
        }
    }
}
