/*
 * Copies a pending drill from the shared PracticeState into the screen's filter states, once for
 * each change of the store's drillCounter. The body compares that counter with lastMode and
 * records the new value. If a drill is present, it resets subject, grade, source and sort. It sets
 * chapter and answered from the drill, then derives tag ids, question type, knowledge text and
 * analysis text from the drill's category. invoke builds a fresh instance through create and runs
 * invokeSuspend. That body never suspends and always returns Unit.
 */
package app.mistake.ui2;

import kotlin.NoWhenBranchMatchedException;
import app.core.Unit;
import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.jvm.SuspendLambda;
import app.coroutines.scope.CoroutineScope;
import app.feed.ModifierState;
import app.feed.MutableState;
import app.functions.Function2;
import app.login.PracticeState;
import app.mistakes.ui.SetHelpersKt;
import app.mistakes.ui.WeakPointComposables;
import app.study.ChipKind;
import app.study.LevelLookup;
import app.ui.mistakes.CollectionUtil;
import app.ui.mistakes.EmptyList;
import app.ui.mistakes.EmptySet;
import java.util.ArrayList;
import java.util.Set;

public final class FilterSyncSuspend extends SuspendLambda implements Function2 {
    public final PracticeState store;

    /**
     * Holds the drillCounter value last applied, so the same drill is not copied into the filters
     * twice.
     */
    public final ModifierState lastMode;
    public final MutableState subjectState;
    public final MutableState chapterState;
    public final MutableState gradeState;
    public final MutableState answeredState;
    public final MutableState sourceState;
    public final MutableState sortOrderState;
    public final MutableState tagIdsState;
    public final MutableState questionTypeState;
    public final MutableState knowledgeState;
    public final MutableState analysisState;

    public FilterSyncSuspend(PracticeState practiceState, ModifierState modifierState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, Continuation continuation) {
        super(2, continuation);
        this.store = practiceState;

        this.lastMode = modifierState;
        this.subjectState = mutableState;
        this.chapterState = mutableState2;
        this.gradeState = mutableState3;
        this.answeredState = mutableState4;
        this.sourceState = mutableState5;
        this.sortOrderState = mutableState6;
        this.tagIdsState = mutableState7;
        this.questionTypeState = mutableState8;
        this.knowledgeState = mutableState9;
        this.analysisState = mutableState10;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FilterSyncSuspend(this.store, this.lastMode, this.subjectState, this.chapterState, this.gradeState, this.answeredState, this.sourceState, this.sortOrderState, this.tagIdsState, this.questionTypeState, this.knowledgeState, this.analysisState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterSyncSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        WeakPointComposables.throwOnFailure(obj);
        PracticeState practiceState = this.store;
        ModifierState drillCounter = practiceState.drillCounter;
        int iH = drillCounter.getIntValue();
        ModifierState lastMode = this.lastMode;
        int iH2 = lastMode.getIntValue();
        Unit unit = Unit.INSTANCE;
        // Example: counter 3 with lastMode 2 applies the drill and sets lastMode to 3. A second
        // run with both at 3 returns without touching any filter.
        if (iH != iH2) {
            // The counter is recorded before the drill is read, so a change that finds a null
            // drill is still consumed.
            lastMode.setIntValue(drillCounter.getIntValue());
            MistakeDrill mistakeDrill = (MistakeDrill) practiceState.drill.getValue();
            if (mistakeDrill != null) {
                String str = mistakeDrill.value;
                MistakeCategory2 mistakeCategory2 = mistakeDrill.kind;
                String empty = "";
                this.subjectState.setValue("");
                String subjectId = mistakeDrill.subjectId;
                // A drill without a subject id sets the chapter filter to "all".
                String str2 = subjectId == null ? "all" : subjectId;
                this.chapterState.setValue(str2);
                this.gradeState.setValue("all");
                Boolean repeated = mistakeDrill.repeated;
                // answeredState receives the drill's repeated flag unchanged, including null.
                this.answeredState.setValue(repeated);
                this.sourceState.setValue("all");
                this.sortOrderState.setValue(EmptyList.INSTANCE);
                // A null category becomes -1. Otherwise WhenMappings turns ordinals 0 to 3 into
                // branches 1 to 4, and any other ordinal becomes 0.
                int i = mistakeCategory2 == null ? -1 : WhenMappings.$EnumSwitchMapping$0[mistakeCategory2.ordinal()];
                boolean isPointKind = true;
                Set set;
                if (i != -1) {
                    // First category: the drill value is looked up as a ChipKind and wrapped in a
                    // Category tag.
                    if (i == 1) {
                        ChipKind.Companion.getClass();
                        ChipKind chipKind = LevelLookup.findOrUnknown(str);
                        set = SetHelpersKt.setOf(new Category(chipKind));
                    } else if (i == 2) {
                        // Second category: the raw drill value becomes a ValueTag.
                        set = SetHelpersKt.setOf(new ValueTag(str));
                    } else {
                        // Branches 3 and 4 yield no tags. Branch 0, from an ordinal of 4 or more,
                        // throws here.
                        if (i != 3 && i != 4) {
                            throw new NoWhenBranchMatchedException();
                        }
                        set = EmptySet.INSTANCE;
                    }
                } else {
                    set = EmptySet.INSTANCE;
                }
                Iterable iterable = (Iterable) set;
                // Each tag set holds at most one element, so tagIdsState always ends up with a
                // list of zero or one encoded ids.
                ArrayList arrayList = new ArrayList(CollectionUtil.collectionSizeOrDefault(iterable, 10));
                for (EncodedTag encodedTag : (Iterable<EncodedTag>) iterable) {
                    arrayList.add(encodedTag.getEncoded());
                }
                this.tagIdsState.setValue(arrayList);
                // Only Point and WeakPoint count as point kinds; a null category never does.
                if (mistakeCategory2 == null || mistakeCategory2 != MistakeCategory2.Point && mistakeCategory2 != MistakeCategory2.WeakPoint) {
                    isPointKind = false;
                }
                // Point kinds set question type to the category code, knowledge to the drill value
                // and analysis to the drill label. Every other case sets null, "" and "".
                this.questionTypeState.setValue(isPointKind && mistakeCategory2 != null ? mistakeCategory2.code : null);
                this.knowledgeState.setValue(!isPointKind ? "" : str);
                this.analysisState.setValue(isPointKind ? mistakeDrill.label : empty);
                return unit;
            }
        }
        return unit;
    }
}
