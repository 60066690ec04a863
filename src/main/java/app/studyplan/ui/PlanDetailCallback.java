/*
 * Adapts the column-header composable renderColumnHeader to a function of composer and tag. It
 * captures the board state, completion store, plan, items, period and labels, plus three flag
 * words. When invoked, it converts the first two flag words and passes the third one raw, then
 * returns Unit.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.study.PlanBoardColumns;
import app.study.BoardCompletion;
import app.study.PlanPeriod;
import com.valvito.app.core.model.StudyPlan;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier2;

public final class PlanDetailCallback implements Function2 {
    public final PlanBoardColumns state;
    public final BoardCompletion store;
    public final StudyPlan plan;
    public final List items;
    public final PlanPeriod status;
    public final String title;
    public final String subtitle;
    public final boolean isEditable;
    public final boolean isCompleted;
    public final Modifier2 modifier;
    public final boolean enabled;
    /**
     * The first flags word; bit 0 is forced on before the conversion.
     */
    public final int flags;
    public final int changedMask;
    /**
     * The third flags word; unlike the other two, it is passed to the header without going through
     * updateChangedFlags.
     */
    public final int changedMask2;

    public PlanDetailCallback(PlanBoardColumns state, BoardCompletion store, StudyPlan plan, List items, PlanPeriod status, String title, String subtitle, boolean isEditable, boolean isCompleted, Modifier2 modifier, boolean enabled, int flags, int changedMask, int changedMask2) {
        this.state = state;
        this.store = store;
        this.plan = plan;
        this.items = items;
        this.status = status;
        this.title = title;
        this.subtitle = subtitle;
        this.isEditable = isEditable;
        this.isCompleted = isCompleted;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
        this.changedMask = changedMask;
        this.changedMask2 = changedMask2;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        Composer composer = (Composer) applier;
        ((Integer) tag).getClass();
        // For example, flags 2 becomes 3 before the conversion.
        int changed = ComposerOps.updateChangedFlags(this.flags | 1);
        int changed1 = ComposerOps.updateChangedFlags(this.changedMask);
        // The three boolean fields sit next to each other in the call, so swapping isEditable,
        // isCompleted and enabled would still compile and silently change behavior.
        StudyPlanScreensKt.renderColumnHeader(this.state, this.store, this.plan, this.items, this.status, this.title, this.subtitle, this.isEditable, this.isCompleted, this.modifier, this.enabled, composer, changed, changed1, this.changedMask2);
        return Unit.INSTANCE;
    }
}
