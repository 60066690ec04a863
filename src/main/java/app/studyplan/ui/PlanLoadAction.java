/*
 * Bundles the sixteen inputs of the WeekPlanContent screen in PlanCalendarScreens and renders them
 * when invoked with a composer. These include the plan, its sections, the repository, a
 * rescheduler, a sorter and several callbacks. The changed value is always the fixed 385 passed
 * through updateChangedFlags.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlan;

import app.exam.StudyPlanRepository;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PlanLoadAction implements Function2 {
    public final StudyPlan plan;
    public final List sections;
    public final String title;
    public final StudyPlanRepository actions;
    public final PlanRescheduler filter;
    public final Function0 onLoaded;
    public final String query;
    public final Function1 onSelect;
    public final PlanSorter sorter;
    public final Function1 onDelete;
    public final Function0 onDismiss;
    /**
     * A boxed Integer, so it may be null, and it is forwarded exactly as captured.
     */
    public final Integer limit;
    public final Function1 onRetry;
    public final String tag;
    public final Function1 onOpen;
    public final Modifier2 style;

    /**
     * Arguments are assigned in parameter order. The field named filter holds a PlanRescheduler,
     * so wire it by its type.
     */
    public PlanLoadAction(StudyPlan plan, List sections, String title, StudyPlanRepository actions, PlanRescheduler filter, Function0 onLoaded, String query, Function1 onSelect, PlanSorter sorter, Function1 onDelete, Function0 onDismiss, Integer limit, Function1 onRetry, String tag, Function1 onOpen, Modifier2 style, int flags) {
        this.plan = plan;
        this.sections = sections;
        this.title = title;
        this.actions = actions;
        this.filter = filter;
        this.onLoaded = onLoaded;
        this.query = query;
        this.onSelect = onSelect;
        this.sorter = sorter;
        this.onDelete = onDelete;
        this.onDismiss = onDismiss;
        this.limit = limit;
        this.onRetry = onRetry;
        this.tag = tag;
        this.onOpen = onOpen;
        this.style = style;
    }

    /**
     * Only a Composer first argument works. The second argument is checked for null and then
     * ignored.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        PlanCalendarScreens.WeekPlanContent(this.plan, this.sections, this.title, this.actions, this.filter, this.onLoaded, this.query, this.onSelect, this.sorter, this.onDelete, this.onDismiss, this.limit, this.onRetry, this.tag, this.onOpen, this.style, composer, ComposerOps.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
