/*
 * Keeps a list of items, a maximum height and a modifier for PlanRenderer.showPlanItems, and calls
 * that method with them and the composer given on invoke.
 */
package app.studyplan.ui;

import app.render.PlanRenderer;

import java.util.List;

public final class PlanListItemsLambda implements kotlin.jvm.functions.Function2 {
    public final PlanRenderer viewModel;
    public final List items;
    public final float maxHeight;
    public final m1.e_2 modifier;
    public final int flags;
    public final int changed;

    public PlanListItemsLambda(PlanRenderer viewModel, List items, float maxHeight, m1.e_2 modifier, int flags, int changed) {
        this.viewModel = viewModel;
        this.items = items;
        this.maxHeight = maxHeight;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        b1.o_2 composer = (b1.o_2) arg0;
        ((Integer) arg1).intValue();
        // Bit 1 is forced on in flags before b1.u_2.L; changed is handed over as stored, and the
        // Integer argument is unboxed but not used.
        int changedFlags = this.flags | 1;
        int updatedFlags = b1.u_2.L(changedFlags);
        this.viewModel.showPlanItems(this.items, this.maxHeight, this.modifier, composer, updatedFlags, this.changed);
        return kotlin.Unit.INSTANCE;
    }
}
