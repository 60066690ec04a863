/*
 * Keeps four untyped argument slots and an int, and on invoke casts the slots to the types the
 * chosen composable needs and calls it with the given composer, returning Unit. The constructors
 * differ in which argument lands in which slot, and those for kinds 6, 8, 15, 20 and 21 also fix
 * kind themselves. Kind alone decides the casts, so a mismatch shows up as a ClassCastException at
 * invoke. Kind 8 is handled inline: it reads the incoming flags to decide between running and
 * skipping the group, and it caches a toggle callback across passes before rendering.
 */
package app.ui2;

import app.compose.runtime.ComposableLambda;
import app.exam.ExamRepository;
import app.exam.MistakeRepository;
import app.exam.StudyPlanRepository;
import app.exam.ui.ExamScoreEditorKt;
import app.exam.ui.ExamScreensKt;
import app.explore.ArticleListKt;
import app.family.ui.ActionLambda;
import app.child.ui.ChildListPanel;
import app.feed.ComposerCompanion;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.MutableState;
import app.feed.ValueHolder;
import app.mindmap.MindMapColor;
import app.mindmap.MindMapKt;
import app.mistake.ui2.MistakeCardsKt;
import app.mistake.ui2.MistakeComposables;
import app.mistake.ui2.MistakeComposables2;
import app.mistake.ui2.MistakeStatusStore;
import app.mistake.ui2.MistakeViewsKt;
import app.mistake.ui2.ReviewComposables;
import app.review.ui2.CardComposables;
import app.selection.SelectionComposables;
import app.selection.SelectionState;
import app.store.StoreRunner;
import app.studyplan.ui.SelectionItem;
import app.studyplan.ui.StudyPlanScreensKt;
import app.studyplan.ui.StudyPlanUiKt;
import app.studyplan.ui.TaskDraft;
import app.study.ChipKind;
import app.study.PlanBoardColumns;
import app.theme.StoreState;
import app.theme.SwipeState;
import app.ui.modifier.Modifier2;
import app.ui.screen.ChildScope;
import app.ui.text.TextStyle;
import app.ui3.ProgressListener;
import app.ui3.SwipeKt;
import com.valvito.app.core.model.Exam;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.core.model.StudyPlan;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda for screen-level composables with four captured arguments;
// kind selects the target and how the arguments are typed.
public final class ScreenComposable implements Function2 {
    /**
     * Values 0 to 20 each have their own case. Kind 21, set by the StoreState constructor, runs
     * the default case, StoreRunner.Run, as does any other value outside 0 to 20.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Usually this is the value whose bit 0 is set before it goes to updateChangedFlags. Kinds 4,
     * 8 and 15 use it differently, as their cases show.
     */
    public final int    changed;

    /**
     * The general form stores arguments in slot order, so first to fourth must already match the
     * types the kind's case casts to.
     */
    public ScreenComposable(int changed, int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fixes kind 8. The holder goes to fourth and is captured only into the toggle callback that
     * case 8 builds; it is not passed to the composable directly.
     */
    public ScreenComposable(MemoryCard card, int changed, MutableState selection, Function2 content, ValueHolder holder) {
        this.kind = 8;
        this.first = card;
        this.changed = changed;
        this.second = selection;
        this.third = content;
        this.fourth = holder;
    }

    /**
     * The modifier goes to third and the next object to fourth. This matches kinds such as 2, 9
     * and 10, which read their Modifier2 from third.
     */
    public ScreenComposable(Object first, Object second, Object fourth, Modifier2 modifier, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = modifier;
        this.changed = changed;
    }

    /**
     * The first parameter is stored in second and the label in first, so callers pass them in
     * reverse slot order. Kinds such as 1, 3 and 17 read the label from first and cast second to
     * MindMapColor, Exam or TaskDraft.
     */
    public ScreenComposable(Object second, String label, Object third, Function0 onDismiss, int changed, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = label;
        this.third = third;
        this.fourth = onDismiss;
        this.changed = changed;
    }

    /**
     * Works like the previous constructor, except that the modifier goes to third and the object
     * after the label to fourth. Kinds 5, 11 and 16 read their slots in this layout.
     */
    public ScreenComposable(Object second, String label, Object fourth, Modifier2 modifier, int changed, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = label;
        this.fourth = fourth;
        this.third = modifier;
        this.changed = changed;
    }

    /**
     * Fixes kind 15. Only the last int is kept as changed, and case 15 passes it through as a
     * trailing argument.
     */
    public ScreenComposable(String label, List items, Function0 onAdd, Function0 onDismiss,
                     int unusedFlags, int changed) {
        this.kind = 15;
        this.first = label;
        this.second = items;
        this.third = onAdd;
        this.fourth = onDismiss;
        this.changed = changed;
    }

    /**
     * Fixes kind 20. swipeState goes to second and the modifier to third, which is the order in
     * which the SwipeRow case reads them.
     */
    public ScreenComposable(Function0 onClick, Modifier2 modifier, SwipeState swipeState, ComposableLambda content, int changed) {
        this.kind = 20;
        this.first = onClick;
        this.third = modifier;
        this.second = swipeState;
        this.fourth = content;
        this.changed = changed;
    }

    /**
     * Fixes kind 6. state is stored in first and onSelect in second, even though the modifier is
     * the first parameter.
     */
    public ScreenComposable(Modifier2 modifier, SelectionState state, Function1 onSelect, ComposableLambda content, int changed) {
        this.kind = 6;
        this.third = modifier;
        this.first = state;
        this.second = onSelect;
        this.fourth = content;
        this.changed = changed;
    }

    public ScreenComposable(StoreState state, ComposableLambda content, ProgressListener listener, ComposableLambda overlay, int changed) {
        this.kind = 21;
        this.first = state;
        this.second = content;
        this.third = listener;
        this.fourth = overlay;
        this.changed = changed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                // Every case except 4, 8 and 15 follows this pattern: set bit 0 of changed, then
                // pass the result of updateChangedFlags as the last argument.
                CardUiKt.EmptyStateTitled((String) first, (TextStyle) second,
                    (Modifier2) third, (EmptyStateVariant) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 1:
                MindMapKt.ColorPicker((MindMapColor) second, (String) first,
                    (Function1) third, (Function0) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 2:
                ExamScreensKt.StatItem((String) first, (String) second, (String) fourth,
                    (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 3:
                ExamScoreEditorKt.ScoreEditDialog((Exam) second, (String) first,
                    (ExamRepository) third, (Function0) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            // first holds the ComposableLambda itself, which is invoked with the other three slots
            // as its arguments.
            case 4:
                // flags are computed from the unmodified value and then marked as forced
                ((ComposableLambda) first).invoke(second, third, fourth, (Composer) composer, ComposerOps.updateChangedFlags(this.changed) | 0x1);
                break;
            case 5:
                ArticleListKt.SubjectFilterRow((ArrayList) second, (String) first,
                    (Function1) fourth, (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 6:
                SelectionComposables.SelectionBar((Modifier2) third, (SelectionState) first,
                    (Function1) second, (ComposableLambda) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 7:
                CardComposables.showCardActions((MemoryCard) first, (Function0) second,
                    (Function1) third, (Function0) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 8: {
                MemoryCard card = (MemoryCard) first;
                MutableState state = (MutableState) second;
                Function2 content = (Function2) third;
                Composer kn = (Composer) composer;
                // Unlike every other case, this one reads the incoming changed argument, unboxing
                // it to an int. The stored changed field is passed to renderCardSetSelection as
                // data instead.
                int flags = (Integer) changed;
                // Parameters count as changed unless the low two bits are exactly 2. For example,
                // flags of 2 give false, while 0, 1 and 3 give true.
                boolean parametersChanged = (flags & 0x3) != 0x2;
                int lowBit = flags & 0x1;
                ComposerImpl impl = (ComposerImpl) kn;
                // When shouldExecute returns false, skipToGroupEnd moves past this group, so
                // neither the callback code nor the child composable runs.
                if (impl.shouldExecute(lowBit, parametersChanged)) {
                    // The value held by state is cast to Set, so the state must hold a Set or the
                    // cast fails.
                    Set set = (Set) state.getValue();
                    // changed(state) is evaluated before rememberedValue is read, so the check
                    // below can use both results.
                    boolean stateChanged = impl.changed(state);
                    Object onToggle = impl.rememberedValue();
                    // rebuild the toggle callback when the selection state changed
                    if (stateChanged || onToggle == ComposerCompanion.Empty) {
                        // Captures the state and the holder from fourth. The new callback is
                        // stored so that later passes reuse it until the state changes again.
                        onToggle = new ActionLambda(23, state, fourth);
                        impl.updateRememberedValue(onToggle);
                    }
                    // The remembered callback is passed as onToggle, with 0 as the trailing flags
                    // argument.
                    CardComposables.renderCardSetSelection(card, set, this.changed, (Function1) onToggle, content, kn, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                // Returns directly instead of breaking out of the switch, giving the same Unit
                // result as the other cases.
                return Unit.INSTANCE;
            }
            case 9:
                ReviewComposables.CategorySection((ChipKind) first, (List) second,
                    (Function1) fourth, (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 10:
                MistakeComposables2.GradeFilter((List) first, (List) second,
                    (Function1) fourth, (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 11:
                MistakeCardsKt.reviewStatus((Mistake) second, (String) first, (Function0) fourth,
                    (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 12:
                MistakeViewsKt.showStatusSection((Mistake) first, (MistakeRepository) second,
                    (MistakeStatusStore) fourth, (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 13:
                MistakeComposables.MistakeEditDialog((Mistake) first, (MistakeRepository) second,
                    (Function0) third, (Function0) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 14:
                StudyPlanScreensKt.renderSelectableList((ArrayList) first, (PlanBoardColumns) second,
                    (SelectionItem) third, (Function1) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 15:
                StudyPlanScreensKt.TaskGroupsSection((String) first, (List) second,
                    (Function0) third, (Function0) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1), this.changed);
                break;
            case 16:
                // fourth is cast to Integer, so this slot must hold a boxed int.
                StudyPlanUiKt.PlanProgressCard((StudyPlan) second, (String) first,
                    (Integer) fourth, (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 17:
                StudyPlanScreensKt.TaskItemCard((TaskDraft) second, (String) first, (Function1) third,
                    (Function0) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 18:
                StudyPlanScreensKt.showSubjectPicker((StudyPlan) first, (List) second,
                    (StudyPlanRepository) third, (Function0) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 19:
                ((ChildListPanel) first).ChildList((List) second,
                    (ChildScope) fourth, (Modifier2) third, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            case 20:
                SwipeKt.SwipeRow((Function0) first, (Modifier2) third, (SwipeState) second,
                    (ComposableLambda) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
            default:
                StoreRunner.Run((StoreState) first, (ComposableLambda) second,
                    (ProgressListener) third, (ComposableLambda) fourth, (Composer) composer, ComposerOps.updateChangedFlags(0x1 | this.changed));
                break;
        }
        return Unit.INSTANCE;
    }
}
