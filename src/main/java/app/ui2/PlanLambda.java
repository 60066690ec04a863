package app.ui2;

import app.exam.MemoryCardStore;
import app.exam.LearningResourceViewModel;
import app.exam.MistakeRepository;
import app.exam.StudyPlanRepository;
import app.exam.ui.ExamChartKt;
import app.exam.ui.ExamFilter;
import app.explore.ArticleListKt;
import app.explore.LearningScreensKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.login.PracticeState;
import app.mistake.ui2.MistakeComposables2;
import app.mistake.ui2.PhotoPicker;
import app.review.ui.WidgetBrand;
import app.membership.ui2.ReviewWidgetUi;
import app.richtext.OcrPanelState;
import app.richtext.RichTextHelper;
import app.studyplan.ui.CheckInComposablesKt;
import app.studyplan.ui.StudyPlanContent;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.compose.BaseDecoder;
import app.ui.modifier.Modifier2;
import app.ui3.AlertDialogPanel;
import app.ui3.AlertColors;
import app.ui3.AlertShape;
import app.ui3.AlertState;
import app.ui3.SheetContent;
import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.core.model.StudyPlanItem;
import com.valvito.app.core.model.StudyPlanSubject;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;
import java.util.List;
import java.util.Set;
import compose.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import animation.InfiniteTransitions;
import animation.ItemListener;
import animation.ObserverRegistry;
import animation.AnimationSpec;
import navigation.NavHostController;
import auth.AuthSession;
import auth.AuthStore;
import layout.LayoutAlignment;
import layout.LayoutConstraints;
import layout.LayoutMeasure;
import layout.LayoutModifiers;
import base.ContentSlot;
import base.Unit;

/**
 * A Function2 that replays one composable call with arguments captured at construction. The five
 * Object slots are positional. Which slot holds which argument differs per $$type, and invoke
 * casts each slot to that call's parameter type. A non-null value stored in a slot other than the
 * one its case reads fails with ClassCastException when invoked.
 */
public final class PlanLambda implements Function2 {
    // Selects which composable this lambda invokes.
    public final int $$type;
    public final Object first;
    public final Object third;
    public final Object second;
    public final Object fourth;
    public final Object fifth;
    /**
     * Usually the changed mask for the wrapped call. For types 5 and 8 it carries an int argument
     * of that call instead.
     */
    public final int flags;

    /**
     * General constructor. The caller picks the type and must place each argument in the slot its
     * case reads.
     */
    public PlanLambda(StudyPlan studyPlan, Object extra, String text, Object value,
                      ContentSlot alertDialogPaneClose, int changed, int type) {
        this.$$type = type;
        this.first = studyPlan;
        this.third = extra;
        this.second = text;
        this.fourth = value;
        this.fifth = alertDialogPaneClose;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object composer, Object dialogButtonBox) {
        switch (this.$$type) {
            case 0:
                // Bit 0 is set before the mask is updated, so flags 4 is passed as 5. Every case
                // that treats flags as a mask does the same.
                StudyPlanCache.drawSegment((List) this.first, (String) this.second, (Function1) this.third, (Modifier2) this.fourth, (ComposableLambda) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 1:
                RichTextHelper.OcrPanel((MistakeRepository) this.first, (Function2) this.second, (Function1) this.third, (Function0) this.fourth, (OcrPanelState) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 2:
                BaseDecoder.VerifyCodeButton((String) this.second, (AuthSession) this.first, (AuthStore) this.fifth, (Modifier2) this.fourth, (Function1) this.third, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 3:
                ExamChartKt.drawSubjectLegend((List) this.first, (Set) this.second, (ExamFilter) this.fourth, (Function1) this.third, (Function1) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 4:
                // third and fourth are passed without a cast, so values of any type are accepted
                // here.
                InfiniteTransitions.animate((ObserverRegistry) this.first, (ItemListener) this.second, this.third, this.fourth, (AnimationSpec) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 5:
                // flags is the int argument here, so the changed mask is the constant 1.
                ArticleListKt.ArticleFilterPage((List) this.first, (String) this.second, (Function1) this.third, this.flags, (Function1) this.fifth, (Modifier2) this.fourth, (Composer) composer, ComposerOps.updateChangedFlags(1));
                break;
            case 6:
                LearningScreensKt.drawResourceScreen((NavHostController) this.first, (MemoryCardStore) this.second, (LearningResourceViewModel) this.third, (PracticeState) this.fifth, (Modifier2) this.fourth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 7:
                MistakeComposables2.showConfirmDialog((String) this.second, (String) this.first, (String) this.third, (Function0) this.fourth, (Function0) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 8:
                // flags is the index argument here, and the mask is the fixed value 24961.
                PhotoPicker.PhotoGrid((List) this.first, this.flags, (Function0) this.second, (Function1) this.third, (Function1) this.fifth, (Modifier2) this.fourth, (Composer) composer, ComposerOps.updateChangedFlags(24961));
                break;
            case 9:
                // This case reads the plan from third and the label from second, matching the type
                // 9 constructor.
                StudyPlanContent.AttendanceSummary((StudyPlan) this.third, (String) this.second, (List) this.first, (List)
                        this.fifth, (Modifier2) this.fourth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 10:
                StudyPlanScreensKt.showDeleteSubjectDialog((StudyPlan) this.first, (StudyPlanSubject) this.third, (String) this.second, (StudyPlanRepository) this.fourth, (Function0) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 11:
                CheckInComposablesKt.showDayStrip((StudyPlan) this.first, (StudyPlanItem) this.third, (String) this.second, (Function2) this.fourth, (Function0) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 12:
                CheckInComposablesKt.showDayCell((StudyPlan) this.first, (StudyPlanItem) this.third, (String) this.second, (String) this.fourth, (Function2) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 13:
                LayoutModifiers.placeContent((Modifier2) this.fourth, (LayoutMeasure) this.first, (LayoutConstraints) this.second, (LayoutAlignment) this.third, (ComposableLambda) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            case 14:
                AlertDialogPanel.render((AlertState) this.first, (AlertColors) this.second, (AlertShape) this.third, (SheetContent) this.fourth, (ComposableLambda) this.fifth, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
            // Covers type 15 from its constructor and any $$type without its own case.
            default:
                ReviewWidgetUi.styleItem((ReviewWidgetSnapshot) this.first, (WidgetBrand) this.fourth, (String) this.second, (String) this.fifth, (Function1) this.third, (Composer) composer, ComposerOps.updateChangedFlags(flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixed to type 9. The plan goes to third and entries to first, as case 9 reads them.
     */
    public PlanLambda(StudyPlan plan, String label,
                      List entries, List items,
                      Modifier2 modifier, int changed) {
        this.$$type = 9;
        this.third = plan;
        this.second = label;
        this.first = entries;
        this.fifth = items;
        this.fourth = modifier;
        this.flags = changed;
    }

    /**
     * Type 15 has no case label and is handled by default.
     */
    public PlanLambda(ReviewWidgetSnapshot snapshot, WidgetBrand letterSign,
                      String primaryText, String secondaryText, Function1 onSelect, int changed) {
        this.$$type = 15;
        this.first = snapshot;
        this.fourth = letterSign;
        this.second = primaryText;
        this.fifth = secondaryText;
        this.third = onSelect;
        this.flags = changed;
    }

    /**
     * Type 6 stores practiceState in fifth and modifier in fourth, the order case 6 reads them.
     */
    public PlanLambda(NavHostController navController, MemoryCardStore cardStore, LearningResourceViewModel viewModel,
                      PracticeState practiceState, Modifier2 modifier, int changed) {
        this.$$type = 6;
        this.first = navController;
        this.second = cardStore;
        this.third = viewModel;
        this.fifth = practiceState;
        this.fourth = modifier;
        this.flags = changed;
    }

    /**
     * Stores each argument in the slot of the same name. The caller supplies the type and must
     * match the slots that case reads.
     */
    public PlanLambda(Object first, Object second, Object third, Object fourth, Object fifth, int changed, int type) {
        this.$$type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flags = changed;
    }

    /**
     * Type 7 keeps the title in second and the message in first, and case 7 passes second before
     * first.
     */
    public PlanLambda(String title, String message,
                      String buttonText, Function0 firstAction,
                      Function0 secondAction, int changed) {
        this.$$type = 7;
        this.second = title;
        this.first = message;
        this.third = buttonText;
        this.fourth = firstAction;
        this.fifth = secondAction;
        this.flags = changed;
    }

    /**
     * Type 2 keeps the code in second, the session in first and the store in fifth, as case 2
     * reads them.
     */
    public PlanLambda(String code, AuthSession session,
                      AuthStore store, Modifier2 modifier, Function1 onChange, int changed) {
        this.$$type = 2;
        this.second = code;
        this.first = session;
        this.fifth = store;
        this.fourth = modifier;
        this.third = onChange;
        this.flags = changed;
    }

    /**
     * Type 8 puts index in flags. changed is not stored, because case 8 passes a constant mask.
     */
    public PlanLambda(List photos, int index,
                      Function0 onAdd,
                      Function1 onSelect, Function1 onRemove, Modifier2 modifier, int changed) {
        this.$$type = 8;
        this.first = photos;
        this.flags = index;
        this.second = onAdd;
        this.third = onSelect;
        this.fifth = onRemove;
        this.fourth = modifier;
    }

    /**
     * Type 5 puts value in flags. changed is not stored, and case 5 uses mask 1.
     */
    public PlanLambda(List items,
                      String selected, Function1 onSelect, int value,
                      Function1 onOpen, Modifier2 modifier, int changed) {
        this.$$type = 5;
        this.first = items;
        this.second = selected;
        this.third = onSelect;
        this.flags = value;
        this.fifth = onOpen;
        this.fourth = modifier;
    }

    /**
     * Type 3 puts filter in fourth and onToggle in third, the slots case 3 reads.
     */
    public PlanLambda(List entries, Set selected,
                      ExamFilter filter, Function1 onToggle, Function1 onFilterChange,
                      int changed) {
        this.$$type = 3;
        this.first = entries;
        this.second = selected;
        this.fourth = filter;
        this.third = onToggle;
        this.fifth = onFilterChange;
        this.flags = changed;
    }

    /**
     * Type 13 stores the modifier in fourth, and case 13 passes it as the first argument.
     */
    public PlanLambda(Modifier2 modifier2, LayoutMeasure layoutMeasure, LayoutConstraints layoutConstraints,
                      LayoutAlignment alignment, ComposableLambda content, int changed) {
        this.$$type = 13;
        this.fourth = modifier2;
        this.first = layoutMeasure;
        this.second = layoutConstraints;
        this.third = alignment;
        this.fifth = content;
        this.flags = changed;
    }
}
