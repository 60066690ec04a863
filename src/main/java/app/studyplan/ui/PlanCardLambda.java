/*
 * Captures the arguments of PlanRenderer.showPlanTitle and replays them on invoke. It uses the
 * composer passed as the first argument and a flags value derived from the stored flags.
 */
package app.studyplan.ui;

import app.render.PlanRenderer;

public final class PlanCardLambda implements kotlin.jvm.functions.Function2 {
    public final PlanRenderer viewModel;
    public final String title;
    public final long color;
    public final s1.q_2 textStyle;
    public final m1.e_2 modifier;
    public final kotlin.jvm.functions.Function2 content;
    public final float elevation;
    public final boolean enabled;
    public final int flags;
    /**
     * A second flags word, passed to showPlanTitle unchanged.
     */
    public final int changed;

    public PlanCardLambda(PlanRenderer viewModel, String title, long color, s1.q_2 textStyle, m1.e_2 modifier, kotlin.jvm.functions.Function2 content, float elevation, boolean enabled, int flags, int changed) {
        this.viewModel = viewModel;
        this.title = title;
        this.color = color;
        this.textStyle = textStyle;
        this.modifier = modifier;
        this.content = content;
        this.elevation = elevation;
        this.enabled = enabled;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        b1.o_2 composer = (b1.o_2) arg0;
        ((Integer) arg1).intValue();
        // Only flags is ORed with 1 and run through b1.u_2.L; changed is forwarded as stored, and
        // the Integer argument is unboxed without being used.
        int changedFlags = this.flags | 1;
        int updatedFlags = b1.u_2.L(changedFlags);
        this.viewModel.showPlanTitle(this.title, this.color, this.textStyle, this.modifier, this.content, this.elevation, this.enabled, composer, updatedFlags, this.changed);
        return kotlin.Unit.INSTANCE;
    }
}
