/*
 * Composable lambda that draws one day cell by passing its seven stored values, in field order, to
 * drawDayCell, followed by the composer.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlanItem;

public final class PlanItemContent implements kotlin.jvm.functions.Function2 {
    /**
     * All fields are set once in the constructor, so every redraw passes exactly the captured
     * values.
     */
    public final String childId;
    public final StudyPlanItem item;
    public final String label;
    public final long timestamp;
    public final boolean isEnabled;
    public final kotlin.jvm.functions.Function2 callback;
    public final s1.q_2 state;

    public PlanItemContent(String str, StudyPlanItem studyPlanItem, String str2, long j, boolean z, kotlin.jvm.functions.Function2 function2, s1.q_2 modifier, int i) {
        this.childId = str;
        this.item = studyPlanItem;
        this.label = str2;
        this.timestamp = j;
        this.isEnabled = z;
        this.callback = function2;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        b1.o_2 composer = (b1.o_2) obj;
        ((Integer) obj2).intValue();
        int changed = b1.u_2.L(1);
        // The enabled flag and callback sit between the long value and the modifier in the
        // argument list.
        StudyPlanComposables.drawDayCell(this.childId, this.item, this.label, this.timestamp, this.isEnabled, this.callback, this.state, composer, changed);
        return unit;
    }
}
