/*
 * Captures everything a PlanItemRow needs, including the repository the row receives for its
 * actions, and renders it with the composer passed to invoke. Nothing is computed here: the values
 * go through in constructor order, and only mask is adjusted.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.core.model.StudyPlanItem;

import app.exam.StudyPlanRepository;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.study.ItemStatus;
import app.study.PlanPeriod;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlanItemAction2 implements Function2 {
    public final StudyPlan plan;
    public final StudyPlanItem item;
    public final ItemStatus sectionType;
    public final List entries;
    public final String title;
    public final String subtitle;
    public final PlanPeriod viewMode;
    public final boolean isEditable;
    public final boolean isLocked;
    public final StudyPlanRepository actions;
    public final int mask;

    /**
     * Parameters map to fields one to one in the same order, so the item status lands in
     * sectionType and the repository in actions.
     */
    public PlanItemAction2(StudyPlan studyPlan, StudyPlanItem studyPlanItem, ItemStatus itemStatus, List entries, String title, String subtitle, PlanPeriod planPeriod, boolean isEditable, boolean isLocked, StudyPlanRepository studyPlanActions, int mask) {
        this.plan = studyPlan;
        this.item = studyPlanItem;
        this.sectionType = itemStatus;
        this.entries = entries;
        this.title = title;
        this.subtitle = subtitle;
        this.viewMode = planPeriod;
        this.isEditable = isEditable;
        this.isLocked = isLocked;
        this.actions = studyPlanActions;
        this.mask = mask;
    }

    /**
     * Reads the fields as captured at construction. mask is sent with bit 0 set, so 12 becomes 13.
     * A null second argument throws NullPointerException on unboxing.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        StudyPlanScreensKt.PlanItemRow(this.plan, this.item, this.sectionType, this.entries, this.title, this.subtitle, this.viewMode, this.isEditable, this.isLocked, this.actions, composer, ComposerOps.updateChangedFlags(this.mask | 1));
        return Unit.INSTANCE;
    }
}
