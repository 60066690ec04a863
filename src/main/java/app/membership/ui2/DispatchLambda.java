/*
 * Routes one two-argument function object to one of four composable calls, picked by kind. The
 * three Object slots have no fixed type and are cast in each branch. Branches 0 and default ignore
 * the changed value and always pass updateChangedFlags(1). Branches 1 and 2 read the changed bits
 * and either emit their content or skip the group.
 */
package app.membership.ui2;

import app.exam.ChildDashboard;
import app.exam.ui.ExamChartKt;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.home.ViewModelAction;
import app.mistakes.ui.ReviewComposablesKt;
import app.plan.PlanStore;
import app.review.ui3.SubjectReviewKt;
import app.review.ui3.SubjectSummary;
import com.valvito.app.core.notification.ReviewReminderSettings;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DispatchLambda implements Function2 {
    /**
     * Picks the branch in invoke: 0, 1 and 2 match exactly, and any other value, negatives
     * included, takes the ReviewSection branch.
     */
    public final int kind;
    /**
     * What first, second and third must hold depends on kind, and nothing checks this at
     * construction. A mismatch shows up only as a ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                {
                    ReviewReminderSettings settings = (ReviewReminderSettings) this.first;
                    Function1 firstCallback = (Function1) this.second;
                    Function1 secondCallback = (Function1) this.third;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ReminderSettingsKt.ReminderSettingsCard(settings, firstCallback, secondCallback, composer, ComposerOps.updateChangedFlags(1));
                    break;
                }
            case 1:
                {
                    List firstList = (List) this.first;
                    List secondList = (List) this.second;
                    List thirdList = (List) this.third;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // parametersChanged is false only when the low two bits equal 2. For changed 2
                    // it is false and forceFlag is 0; for changed 3 it is true and forceFlag is 1.
                    boolean parametersChanged = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // If shouldExecute refuses, skipToGroupEnd runs instead, so the chart is not
                    // emitted again for this pass.
                    if (composerImpl.shouldExecute(forceFlag, parametersChanged)) {
                        ExamChartKt.ExamTrendChart(firstList, secondList, null, thirdList, SubjectReviewKt.headerContent, null, false, composer, 24576, 100);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    SubjectSummary summary = (SubjectSummary) this.first;
                    ChildDashboard dashboard = (ChildDashboard) this.second;
                    ViewModelAction action = (ViewModelAction) this.third;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean parametersChanged = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(forceFlag, parametersChanged)) {
                        // The arguments are read from fields of the captured summary, dashboard
                        // and action. action.store is cast to PlanStore, so a store of any other
                        // type throws here.
                        SubjectReviewKt.SubjectReviewCard(summary.name, summary.stats, dashboard.scores, dashboard.labels, (PlanStore) action.store, null, composer, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String title = (String) this.first;
                    Function0 onClick = (Function0) this.second;
                    Function3 content = (Function3) this.third;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ReviewComposablesKt.ReviewSection(title, onClick, content, composer, ComposerOps.updateChangedFlags(1));
                    break;
                }
        }
        // Branches 0 and default break out of the switch to this shared return. Branches 1 and 2
        // return inside their own blocks.
        return Unit.INSTANCE;
    }

    /**
     * The int before kind is never read. This constructor takes Function-typed second and third
     * values and fills the same fields as the first one.
     */
    public DispatchLambda(Object first, Function second, Function third, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
