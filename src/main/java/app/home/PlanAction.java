/*
 * Wraps a one-argument callback and a study plan into a no-argument function whose variant picks
 * what the callback receives.
 */
package app.home;

import com.valvito.app.core.model.StudyPlan;

import kotlin.Unit;

public final class PlanAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 action;
    public final StudyPlan plan;

    public PlanAction(kotlin.jvm.functions.Function1 action, StudyPlan plan, int variant) {
        this.variant = variant;
        this.action = action;
        this.plan = plan;
    }

    @Override
    public final Object invoke() {
        // Variant 0 passes only the plan's id; variant 1 and any other value pass the whole plan
        // object.
        switch (this.variant) {
            case 0:
                this.action.invoke(this.plan.getId());
                return Unit.INSTANCE;
            case 1:
                this.action.invoke(this.plan);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.plan);
                return Unit.INSTANCE;
        }
    }
}
