/*
 * Captures every argument of one renderColumn call so that each invoke repeats it unchanged. The
 * seventeen fields are fourteen data values plus three int flag values. Each invoke passes them in
 * field order, with the composer placed after isLoading. The list and state fields are used as
 * passed, with no checks.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.study.ItemStatus;
import app.study.PlanPeriod;
import com.valvito.app.core.model.StudyPlan;

import java.util.List;

/**
 * 重组时以保存下来的参数重新调用 renderColumn。
 */
public final class PlanSaveAction implements kotlin.jvm.functions.Function2 {
    public final ItemStatus status;
    public final List subjects;
    public final boolean isEditable;
    public final StudyPlan plan;
    public final List groups;
    public final String title;
    public final String goal;
    public final PlanPeriod periodType;
    public final boolean isSaving;
    public final boolean isDone;
    public final StudyPlanRepository state;
    public final kotlin.jvm.functions.Function1 scope;
    public final s1.q_2 dialogState;
    public final boolean isLoading;
    /**
     * Three flag ints are kept separately: startFlags has bit 0 forced on before use, changedFlags
     * is used without that change, and sceneFlags goes straight to renderColumn.
     */
    public final int startFlags;
    public final int changedFlags;
    public final int sceneFlags;

    public PlanSaveAction(ItemStatus status, List subjects, boolean isEditable, StudyPlan plan, List groups, String str, String str2, PlanPeriod periodType, boolean isSaving, boolean isDone, StudyPlanRepository state, kotlin.jvm.functions.Function1 scope, s1.q_2 dialogState, boolean isLoading, int startFlags, int changedFlags, int sceneFlags) {
        this.status = status;
        this.subjects = subjects;
        this.isEditable = isEditable;
        this.plan = plan;
        this.groups = groups;
        this.title = str;
        this.goal = str2;
        this.periodType = periodType;
        this.isSaving = isSaving;
        this.isDone = isDone;
        this.state = state;
        this.scope = scope;
        this.dialogState = dialogState;
        this.isLoading = isLoading;
        this.startFlags = startFlags;
        this.changedFlags = changedFlags;
        this.sceneFlags = sceneFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.o_2 composer = (b1.o_2) obj;
        ((Integer) obj2).intValue();
        int startChanged = b1.u_2.L(this.startFlags | 1);
        int changed = b1.u_2.L(this.changedFlags);
        // The composer sits between isLoading and the three flag values, matching renderColumn's
        // parameter order.
        StudyPlanScreensKt.renderColumn(this.status, this.subjects, this.isEditable, this.plan, this.groups, this.title, this.goal, this.periodType, this.isSaving, this.isDone, this.state, this.scope, this.dialogState, this.isLoading, composer, startChanged, changed, this.sceneFlags);
        return kotlin.Unit.INSTANCE;
    }
}
