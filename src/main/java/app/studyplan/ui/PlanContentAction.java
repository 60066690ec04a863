/*
 * Captures every argument of StudyPlanUiKt.planCard and replays them when called as a composable
 * lambda with a Composer and an Integer. The Integer is only cast and then ignored.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.u_2;
import com.valvito.app.core.model.StudyPlan;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import kotlin.Unit;

/**
 * Composable lambda that renders the plan card with the captured arguments.
 */
public final class PlanContentAction implements Function2 {
    public final StudyPlan plan;
    public final String title;
    public final Modifier state;
    public final float height;
    public final boolean expanded;
    public final boolean selected;
    /**
     * Passed on with bit 0 set through u_2.L; for example, mask 4 goes on as u_2.L(5). count goes
     * through unchanged as planCard's final argument.
     */
    public final int mask;
    public final int count;
    public PlanContentAction(StudyPlan studyPlan, String str, Modifier modifier, float f, boolean z, boolean z2, int i, int i2) {
        this.plan=studyPlan;
        this.title=str;
        this.state=modifier;
        this.height=f;
        this.expanded=z;
        this.selected=z2;
        this.mask=i;
        this.count=i2;
    }
    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        StudyPlanUiKt.planCard(this.plan, this.title, this.state, this.height, this.expanded, this.selected, composer, u_2.L(this.mask | 1), this.count);
        return Unit.INSTANCE;
    }
}
