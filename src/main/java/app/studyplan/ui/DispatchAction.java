/*
 * Packs many different deferred composable calls into one Function2 type. Three untyped slots
 * named first, second and third, plus an int mask, are captured at construction, and kind chooses
 * at invoke time which composable receives them and in which order. Several constructors fix kind
 * themselves (2, 3, 5, 6, 8, 11) and take the types their branch casts to. The generic
 * constructors take kind from the caller instead. Types are not checked until invoke, so a slot
 * holding the wrong type for its kind fails there with ClassCastException.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.core.model.StudyPlanItem;

import app.mistakes.ui.WeakPointComposables;
import app.study.WeakPointView;
import app.review.ui3.SubjectScreensKt;
import app.review.ui3.SubjectSummary;
import app.content.blocks.LegalDocument;
import app.membership.ui2.ScreenComposablesKt;
import app.ui.mistakes.MistakeComposablesKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.feed.MutableState;
import app.ui3.ProgressListener;
import app.ui3.SelectorColors;
import app.ui3.SelectorComposables;
import app.ui.modifier.Modifier2;
import app.ui.screen.ChildScope;
import java.util.List;
import compose.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import lang.LazyValue;
import kotlin.Unit;
import lists.ListSectionRenderer;
import store.StoreRunner;

public final class DispatchAction implements Function2 {
    /**
     * Values 0 to 10 each have their own case. Every other value falls to the TitledSection
     * default, including the 11 set by the String, String, Function2 constructor.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Usually forwarded with bit 0 set. Kind 6 instead hands it to Selector as its second
     * argument. Kinds 7, 10 and the default pass it unchanged as the trailing argument after a
     * fixed changed value.
     */
    public final int mask;

    /**
     * The parameter order is second, first, third, so passing values in field order swaps first
     * and second.
     */
    public DispatchAction(Object second, Object first, Object third, int mask, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.mask = mask;
    }

    /**
     * Unlike the first constructor, third comes before first here, and the LazyValue lands in
     * first.
     */
    public DispatchAction(Object second, String third, LazyValue first, int mask, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
        this.mask = mask;
    }

    /**
     * Fixes kind 3 to match the showStopNotice branch, which reads third and second as Strings and
     * first as the item.
     */
    public DispatchAction(String third, String second, StudyPlanItem studyPlanItem, int mask) {
        this.kind = 3;
        this.third = third;
        this.second = second;
        this.first = studyPlanItem;
        this.mask = mask;
    }

    /**
     * Fixes kind 5, whose branch calls Render on the renderer in second with the list and the
     * child scope.
     */
    public DispatchAction(ListSectionRenderer renderer, List list, ChildScope childScope, int mask) {
        this.kind = 5;
        this.second = renderer;
        this.first = list;
        this.third = childScope;
        this.mask = mask;
    }

    /**
     * Fixes kind 8 for StoreRunner.Content: the listener goes in second, the state in first and
     * the content lambda in third.
     */
    public DispatchAction(ProgressListener progressListener, MutableState mutableState, ComposableLambda composableLambda, int mask) {
        this.kind = 8;
        this.second = progressListener;
        this.first = mutableState;
        this.third = composableLambda;
        this.mask = mask;
    }

    /**
     * Fixes kind 2 for showItemCard. The plan goes in first and the item in second, the reverse of
     * the kind 3 layout.
     */
    public DispatchAction(StudyPlan studyPlan, StudyPlanItem studyPlanItem, String third, int mask) {
        this.kind = 2;
        this.first = studyPlan;
        this.second = studyPlanItem;
        this.third = third;
        this.mask = mask;
    }

    /**
     * Fixes kind 11. No case names 11, so invoke reaches the default branch.
     */
    public DispatchAction(String third, String second, Function2 content, int flags, int mask) {
        this.kind = 11;
        this.third = third;
        this.second = second;
        this.first = content;
        this.mask = mask;
    }

    /**
     * Fixes kind 6. Here mask is the value Selector receives as its second argument, not a change
     * mask.
     */
    public DispatchAction(Modifier2 style, int mask, Function1 onSelect, SelectorColors colors, int flags) {
        this.kind = 6;
        this.second = style;
        this.mask = mask;
        this.first = onSelect;
        this.third = colors;
    }

    /**
     * Fits kinds whose branch casts first to Function0, such as 4, 7 and 10. kind comes from the
     * caller.
     */
    public DispatchAction(Object second, Function0 first, Object third, int flags, int mask, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.mask = mask;
    }

    // Each kind forwards the captured arguments to a different composable.
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each case casts the composer itself. The changed argument is only checked for null
        // through getClass or intValue and is otherwise ignored.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 0 reads the list from second and the plan from first, the opposite slot
                // roles from kind 2.
                StudyPlanScreensKt.showPlanSection((List) this.second, (StudyPlan) this.first, (String) this.third, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                StudyPlanScreensKt.GroupHeader((TaskGroupDraft) this.second, (Function1) this.first, (Function0) this.third, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                CheckInComposablesKt.showItemCard((StudyPlan) this.first, (StudyPlanItem) this.second, (String) this.third, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                CheckInComposablesKt.showStopNotice((String) this.third, (String) this.second, (StudyPlanItem) this.first, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                CheckInComposablesKt.showToggleButton((StudyPlanItem) this.second, (String) this.third, (Function0) this.first, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ((ListSectionRenderer) this.second).Render((List) this.first, (ChildScope) this.third, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Selector gets the fixed 7 through updateChangedFlags, because mask has already
                // gone in as its second argument.
                SelectorComposables.Selector((Modifier2) this.second, this.mask, (Function1) this.first, (SelectorColors) this.third, composer, ComposerOps.updateChangedFlags(7));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // third is cast to Integer here. The fixed 49 is the changed value, and mask
                // follows as the last argument.
                ScreenComposablesKt.documentSheet((LegalDocument) this.second, (Function0) this.first, (Integer) this.third, composer, ComposerOps.updateChangedFlags(49), this.mask);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                StoreRunner.Content((ProgressListener) this.second, (MutableState) this.first, (ComposableLambda) this.third, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                SubjectScreensKt.subjectList((SubjectSummary) this.second, (String) this.third, (Function1) this.first, composer, ComposerOps.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Both callbacks come from first and third. The changed value is a fixed 1, and
                // mask trails unchanged.
                WeakPointComposables.weakPointCard((WeakPointView) this.second, (Function0) this.first, (Function0) this.third, composer, ComposerOps.updateChangedFlags(1), this.mask);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Reached by kind 11 and by any other unmatched value. third and second are the
                // Strings, and first is the content lambda.
                MistakeComposablesKt.TitledSection((String) this.third, (String) this.second, (Function2) this.first, composer, ComposerOps.updateChangedFlags(7), this.mask);
                return Unit.INSTANCE;
            }
        }
    }
}
