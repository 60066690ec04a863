/*
 * One lambda class serves two different composable calls, and the constructor used fixes the mode.
 * The Object fields are shared slots whose real types depend on the mode, and invoke casts them
 * back to match. Mode 0 draws a calendar month for a plan item; mode 1 forwards to the panel's a
 * method.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlanItem;

public final class PlanEntryContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final Object source;
    public final Object item;
    public final Object label;
    public final long timestamp;
    public final boolean isEditing;
    public final Object callback;

    /**
     * Mode 0 slots: source holds the month, item the plan item, label the string and callback the
     * Function2 passed to drawCalendarMonth.
     */
    public PlanEntryContent(CalendarMonth month, StudyPlanItem studyPlanItem, String str, long j, boolean z, kotlin.jvm.functions.Function2 function2, int i) {
        this.mode = 0;
        this.source = month;
        this.item = studyPlanItem;
        this.label = str;
        this.timestamp = j;
        this.isEditing = z;
        this.callback = function2;
    }

    /**
     * Mode 1 slots: source holds the panel, item and label hold the two state values, and callback
     * holds the handler. The boolean and long go to isEditing and timestamp as in mode 0.
     */
    public PlanEntryContent(x0.v4_2 panel, u.k_2 state, s1.q_2 modifier, x0.r4_2 handler, boolean z, long j, int i) {
        this.mode = 1;
        this.source = panel;
        this.item = state;
        this.label = modifier;
        this.callback = handler;
        this.isEditing = z;
        this.timestamp = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // These casts are correct only because the mode 0 constructor filled the slots
                // with exactly these types.
                CalendarMonth month = (CalendarMonth) this.source;
                StudyPlanItem studyPlanItem = (StudyPlanItem) this.item;
                String str = (String) this.label;
                kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) this.callback;
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).intValue();
                int changed = b1.u_2.L(1);
                StudyPlanComposables.drawCalendarMonth(month, studyPlanItem, str, this.timestamp, this.isEditing, function2, composer, changed);
                return unit;
            default:
                x0.v4_2 panel = (x0.v4_2) this.source;
                u.k_2 state = (u.k_2) this.item;
                s1.q_2 modifier = (s1.q_2) this.label;
                x0.r4_2 handler = (x0.r4_2) this.callback;
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = b1.u_2.L(196609);
                // Unlike the mode 0 call, this one passes the boolean before the long.
                panel.a(state, modifier, handler, this.isEditing, this.timestamp, composer2, changed2);
                return unit;
        }
    }
}
