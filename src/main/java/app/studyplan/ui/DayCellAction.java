/*
 * Defers a call to the PlanItemProgress composable until a composer is supplied. The constructor
 * captures the plan, item, timestamp, labels and display flags, and invoke forwards them unchanged
 * together with the composer and two adjusted masks. Whatever kind holds, every branch of the
 * switch, including default, makes the identical call, so any kind value renders the same way.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.core.model.StudyPlanItem;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.study.PlanPeriod;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class DayCellAction implements Function2 {
    public final int kind;
    public final StudyPlan plan;
    public final StudyPlanItem item;
    public final long timestamp;
    public final String label;
    public final boolean isPrimary;
    public final String hint;
    public final PlanPeriod viewMode;
    public final boolean isChecked;
    public final boolean isLocked;
    public final boolean isHidden;
    public final String note;
    /**
     * Forwarded with its lowest bit forced on, so 4 becomes 5 before updateChangedFlags. extraMask
     * is forwarded without that change.
     */
    public final int mask;
    public final int extraMask;

    /**
     * kind is the last parameter although it is the first field. Callers must follow this
     * parameter order, not the field order.
     */
    public DayCellAction(StudyPlan plan, StudyPlanItem item, long timestamp, String label, boolean isPrimary, String hint, PlanPeriod viewMode, boolean isChecked, boolean isLocked, boolean isHidden, String note, int mask, int extraMask, int kind) {
        this.kind = kind;
        this.plan = plan;
        this.item = item;
        this.timestamp = timestamp;
        this.label = label;
        this.isPrimary = isPrimary;
        this.hint = hint;
        this.viewMode = viewMode;
        this.isChecked = isChecked;
        this.isLocked = isLocked;
        this.isHidden = isHidden;
        this.note = note;
        this.mask = mask;
        this.extraMask = extraMask;
    }

    /**
     * The first argument must be a Composer. The second must be a non-null Integer, or the
     * unboxing throws NullPointerException; its value is not used.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0:
                ((Integer) changedArg).intValue();
                StudyPlanScreensKt.PlanItemProgress(this.plan, this.item, this.timestamp, this.label, this.isPrimary, this.hint, this.viewMode, this.isChecked, this.isLocked, this.isHidden, this.note, composer, ComposerOps.updateChangedFlags(this.mask | 1), ComposerOps.updateChangedFlags(this.extraMask));
                break;
            case 1:
                ((Integer) changedArg).intValue();
                StudyPlanScreensKt.PlanItemProgress(this.plan, this.item, this.timestamp, this.label, this.isPrimary, this.hint, this.viewMode, this.isChecked, this.isLocked, this.isHidden, this.note, composer, ComposerOps.updateChangedFlags(this.mask | 1), ComposerOps.updateChangedFlags(this.extraMask));
                break;
            case 2:
                ((Integer) changedArg).intValue();
                StudyPlanScreensKt.PlanItemProgress(this.plan, this.item, this.timestamp, this.label, this.isPrimary, this.hint, this.viewMode, this.isChecked, this.isLocked, this.isHidden, this.note, composer, ComposerOps.updateChangedFlags(this.mask | 1), ComposerOps.updateChangedFlags(this.extraMask));
                break;
            default:
                ((Integer) changedArg).intValue();
                StudyPlanScreensKt.PlanItemProgress(this.plan, this.item, this.timestamp, this.label, this.isPrimary, this.hint, this.viewMode, this.isChecked, this.isLocked, this.isHidden, this.note, composer, ComposerOps.updateChangedFlags(this.mask | 1), ComposerOps.updateChangedFlags(this.extraMask));
                break;
        }
        return Unit.INSTANCE;
    }
}
