/*
 * Adapts the section composable showKindSection to a function of composer and tag. It captures
 * every argument the section needs, plus two flag words. The `mode` field selects a branch, but
 * both branches make the same call with the same arguments, so the result does not depend on mode.
 * Each call forwards all fields in constructor order, followed by the composer and the two
 * converted flag words.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.study.PlanBoardColumns;
import app.study.PlanPeriod;
import com.valvito.app.core.model.StudyPlan;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlanContentCallback implements Function2 {
    /**
     * Any value is accepted; 0 and every other value end in the same showKindSection call.
     */
    public final int mode;
    public final PlanBoardColumns columns;
    public final boolean isExpanded;
    public final StudyPlan plan;
    public final List items;
    public final String title;
    public final String subtitle;
    public final PlanPeriod period;
    public final boolean isEditable;

    public final boolean isCompleted;
    public final StudyPlanRepository repository;
    public final boolean enabled;
    public final Function1 callback;
    /**
     * This is the first changed-flags word, and bit 0 is forced on before the conversion.
     */
    public final int flags;
    /**
     * This is the second flags word, and it is converted without any bits being changed.
     */
    public final int changedMask;

    public PlanContentCallback(PlanBoardColumns columns, boolean isExpanded, StudyPlan plan, List items, String title, String subtitle, PlanPeriod period, boolean isEditable, boolean isCompleted, StudyPlanRepository repository, boolean enabled, Function1 callback, int flags, int changedMask, int mode) {
        this.mode = mode;
        this.columns = columns;
        this.isExpanded = isExpanded;
        this.plan = plan;
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
        this.period = period;
        this.isEditable = isEditable;
        this.isCompleted = isCompleted;
        this.repository = repository;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        Composer composer = (Composer) applier;
        switch (this.mode) {
            case 0: {
                ((Integer) tag).getClass();
                // For example, flags 8 becomes 9 before updateChangedFlags, while changedMask at
                // 205 passes through unchanged.
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                int changed1 = ComposerOps.updateChangedFlags(this.changedMask);
                // The order of the fields must match the section's parameter order, because the
                // call is positional and several neighboring arguments share a type.
                StudyPlanScreensKt.showKindSection(this.columns, this.isExpanded, this.plan, this.items, this.title, this.subtitle, this.period, this.isEditable, this.isCompleted, this.repository, this.enabled, this.callback, composer, changed, changed1);
                break;
            }
            default: {
                ((Integer) tag).getClass();
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                int changed1 = ComposerOps.updateChangedFlags(this.changedMask);
                StudyPlanScreensKt.showKindSection(this.columns, this.isExpanded, this.plan, this.items, this.title, this.subtitle, this.period, this.isEditable, this.isCompleted, this.repository, this.enabled, this.callback, composer, changed, changed1);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
