/*
 * Builds the print-plan action area. On invoke it decides from the changed-flags Integer whether
 * to lay out content. If it does, it passes a ComposeLambdaDispatcher built over the plan, its
 * sections, the empty text and the PdfExporter to StudyPlanUiKt.PlanActions as content, together
 * with the delete, edit, select, action and refresh callbacks. The value returned by Q is reused
 * unless the checks on plan, sections or printOptions report a change, or nothing has been stored
 * yet. In those cases a new dispatcher is built, handed to o0 and used instead.
 */
package app.studyplan.ui;

import app.ui2.ComposeLambdaDispatcher;
import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.feature.print.PdfExporter;

import java.util.List;

public final class PlanPrintScreen implements kotlin.jvm.functions.Function2 {
    public final StudyPlan plan;
    public final kotlin.jvm.functions.Function0 onDelete;
    public final kotlin.jvm.functions.Function0 onEdit;
    public final List items;
    public final List sections;
    public final PdfExporter printOptions;
    public final boolean showHeader;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final kotlin.jvm.functions.Function1 onAction;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final String emptyText;

    /**
     * Arguments map by position, not by name: the ninth, a Function1, is stored as onAction, the
     * tenth as onRefresh and the eleventh, a String, as emptyText.
     */
    public PlanPrintScreen(StudyPlan plan, kotlin.jvm.functions.Function0 onDelete, kotlin.jvm.functions.Function0 onEdit, List items, List sections, PdfExporter printOptions, boolean showHeader, kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function1 sections2, kotlin.jvm.functions.Function0 onAction, String sections3) {
        this.plan = plan;
        this.onDelete = onDelete;
        this.onEdit = onEdit;
        this.items = items;
        this.sections = sections;
        this.printOptions = printOptions;
        this.showHeader = showHeader;
        this.onSelect = onSelect;
        this.onAction = sections2;
        this.onRefresh = onAction;
        this.emptyText = sections3;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        b1.o_2 composer = (b1.o_2) arg0;
        int changedFlags = (Integer) arg1;
        // changedFlags 2 gives parametersChanged false; 0, 1 or 3 give true.
        boolean parametersChanged = (changedFlags & 3) != 2;
        int forceFlag = changedFlags & 1;
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        boolean shouldExecute = composerImpl.T(forceFlag, parametersChanged);
        if (shouldExecute) {
            StudyPlan plan = this.plan;
            boolean planChanged = composerImpl.i(plan);
            List sections = this.sections;
            boolean sectionsChanged = composerImpl.i(sections);
            PdfExporter printOptions = this.printOptions;
            boolean optionsChanged = composerImpl.g(printOptions);
            Object remembered = composerImpl.Q();
            // emptyText is not among the checks, so it is read only at the moment a dispatcher is
            // built.
            if ((planChanged | sectionsChanged | optionsChanged) || remembered == b1.n_2.a) {
                ComposeLambdaDispatcher dispatcher = new ComposeLambdaDispatcher(plan, sections, this.emptyText, printOptions, 26);
                composerImpl.o0(dispatcher);
                remembered = dispatcher;
            }
            kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) remembered;
            // When showHeader is false, PlanActions receives null in place of onSelect.
            kotlin.jvm.functions.Function0 selectAction = this.showHeader ? this.onSelect : null;
            kotlin.jvm.functions.Function1 action = this.onAction;
            StudyPlanUiKt.PlanActions(plan, this.onDelete, this.onEdit, this.items, content, selectAction, action, this.onRefresh, composer, 0);
        } else {
            composerImpl.W();
        }
        return kotlin.Unit.INSTANCE;
    }
}
