/*
 * Stores every input of StudyPlanContent.DayCell and calls DayCell with them when invoked with a
 * composer. The inputs are the plan, its title and subtitle, the subject list, the editable and
 * selected states, the scale, the click callback and the colors.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlan;

import java.util.List;

public final class PlanEditorContent2 implements kotlin.jvm.functions.Function2 {
    public final StudyPlan plan;
    public final String title;
    public final String subtitle;
    public final List subjects;
    public final boolean isEditable;
    public final boolean isSelected;
    public final float scale;
    /**
     * Passed through to DayCell without being called here.
     */
    public final kotlin.jvm.functions.Function0 onClick;
    public final s1.q_2 colors;
    public final int flags;

    public PlanEditorContent2(StudyPlan plan, String title, String subtitle, List subjects, boolean isEditable, boolean isSelected, float scale, kotlin.jvm.functions.Function0 onClick, s1.q_2 colors, int flags) {
        this.plan = plan;
        this.title = title;
        this.subtitle = subtitle;
        this.subjects = subjects;
        this.isEditable = isEditable;
        this.isSelected = isSelected;
        this.scale = scale;
        this.onClick = onClick;
        this.colors = colors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        b1.o_2 composer = (b1.o_2) arg0;
        ((Integer) arg1).intValue();
        // DayCell receives b1.u_2.L of flags with bit 1 set, not flags itself; the Integer second
        // argument is read only by its unboxing.
        int changedFlags = this.flags | 1;
        int updatedFlags = b1.u_2.L(changedFlags);
        StudyPlanContent.DayCell(this.plan, this.title, this.subtitle, this.subjects, this.isEditable, this.isSelected, this.scale, this.onClick, this.colors, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
