/*
 * Packs the arguments of one of nine composables into a single Function2 for later replay with a
 * Composer. Each constructor fixes variant and spreads its arguments over the shared subject,
 * primary, secondary, number, flags and modifier fields. invoke casts them back in the matching
 * switch case. The slot an argument lands in varies by variant, so a constructor and its case must
 * be edited together.
 */
package app.ui2;

import app.exam.ExamRepository;
import app.exam.ui.ExamScreensKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.memory.mascot.ResultTally;
import app.memory.mascot.ReviewScreens;
import app.mistake.ui2.MistakeCardsKt;
import app.review.ui2.ReviewStatusFilterKt;
import app.studyplan.ui.CalendarPageContent;
import app.ui.mistakes.Lists;
import app.ui.modifier.Modifier2;
import com.valvito.app.core.model.Mistake;
import composable.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;

public final class MistakeActionLambda implements Function2 {

    /* Selects which composable this lambda forwards to. */
    public final int variant;

    /**
     * These slots change type with variant. For example, subject is a String for variants 0 to 3
     * and 5, but a Set for variant 4 and a Mistake for variant 8.
     */
    public final Object subject;

    public final Object primary;

    public final Object secondary;

    /**
     * This is the changed mask for variants 0, 1, 4, 6 and 8. Variants 2, 3, 5 and 7 pass it as an
     * ordinary int argument.
     */
    public final int number;

    /**
     * This is the default mask wherever number holds the changed mask, and the changed mask itself
     * for variants 2, 3 and 7. For variant 5 it is an ordinary int.
     */
    public final int flags;

    /**
     * Every constructor stores its Modifier2 here, making this the one slot with a fixed type.
     */
    public final Modifier2 modifier;

    /**
     * Builds variant 7 for ReviewFinishedActions. number is that composable's leading int, and
     * flags is its changed mask.
     */
    public MistakeActionLambda(int i, ResultTally resultTally, Function0 function0, Function0 function02, Modifier2 modifier2, int i2) {
        this.variant = 7;
        this.number = i;
        this.subject = resultTally;
        this.primary = function0;
        this.secondary = function02;
        this.modifier = modifier2;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 8, the MistakeRow call, is served by the default branch, along with any other
        // unlisted value.
        switch (this.variant) {
            case 0:
                String str = (String) this.subject;
                Function0 function0 = (Function0) this.primary;
                Function2 function2 = (Function2) this.secondary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // number carries the changed mask here, and OR-ing 1 sets its lowest bit, so a
                // stored 4 is passed as 5.
                CardUiKt.topBar(str, function0, this.modifier, function2, composer, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
            case 1:
                Function0 function02 = (Function0) this.primary;
                String str2 = (String) this.subject;
                EmptyStateVariant emptyStateVariant = (EmptyStateVariant) this.secondary;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CardUiKt.showErrorRetry(function02, this.modifier, str2, emptyStateVariant, composer2, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
            case 2:
                String str3 = (String) this.subject;
                Function1 function1 = (Function1) this.secondary;
                Function0 function03 = (Function0) this.primary;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here number is CodeEditor's int argument and flags holds the changed mask;
                // ScoreScreen in the next case follows the same split.
                CodeEditorComponents.CodeEditor(str3, function1, this.modifier, this.number, function03, composer3, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
            case 3:
                ExamRepository examRepository = (ExamRepository) this.primary;
                String str4 = (String) this.subject;
                Function1 function12 = (Function1) this.secondary;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                ExamScreensKt.ScoreScreen(examRepository, this.number, str4, function12, this.modifier, composer4, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
            case 4:
                Set set = (Set) this.subject;
                Map map = (Map) this.primary;
                Function1 function13 = (Function1) this.secondary;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                ReviewStatusFilterKt.StatusFilter(set, map, function13, this.modifier, composer5, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
            case 5:
                Integer num = (Integer) this.primary;
                ArrayList arrayList = (ArrayList) this.secondary;
                String str5 = (String) this.subject;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Variant 5 passes number and flags as ordinary arguments and uses the fixed value
                // 196609 as the changed mask.
                MistakeCardsKt.groupRow(num, arrayList, this.number, str5, this.flags, this.modifier, composer6, ComposerOps.updateChangedFlags(196609));
                break;
            case 6:
                CalendarPageContent calendarPageContent = (CalendarPageContent) this.subject;
                ComposableLambda composableLambda = (ComposableLambda) this.primary;
                ComposableLambda composableLambda2 = (ComposableLambda) this.secondary;
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                // SplitPane is a member of the stored CalendarPageContent, so subject is the
                // receiver here rather than an argument.
                calendarPageContent.SplitPane(this.modifier, composableLambda, composableLambda2, composer7, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
            case 7:
                ResultTally resultTally = (ResultTally) this.subject;
                Function0 function04 = (Function0) this.primary;
                Function0 function05 = (Function0) this.secondary;
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                ReviewScreens.ReviewFinishedActions(this.number, resultTally, function04, function05, this.modifier, composer8, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
            default:
                Mistake mistake = (Mistake) this.subject;
                Function2 function22 = (Function2) this.secondary;
                Function2 function23 = (Function2) this.primary;
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                // secondary is passed as the third argument and primary as the fourth, mirroring
                // how the variant 8 constructor stored them.
                Lists.MistakeRow(mistake, this.modifier, function22, function23, composer9, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The first Function2 goes into secondary and the second into primary, and invoke reads them
     * back in that same order.
     */
    public MistakeActionLambda(Mistake mistake, Modifier2 modifier2, Function2 function2, Function2 function22, int i, int i2) {
        this.variant = 8;
        this.subject = mistake;
        this.modifier = modifier2;
        this.secondary = function2;
        this.primary = function22;
        this.number = i;
        this.flags = i2;
    }

    /**
     * Builds variant 5 for groupRow. number and flags hold its two int arguments, the Integer goes
     * into primary and the list into secondary.
     */
    public MistakeActionLambda(Integer num, ArrayList arrayList, int i, String str, int i2, Modifier2 modifier2, int i3) {
        this.variant = 5;
        this.primary = num;
        this.secondary = arrayList;
        this.number = i;
        this.subject = str;
        this.flags = i2;
        this.modifier = modifier2;
    }

    public MistakeActionLambda(String str, Function0 function0, Modifier2 modifier2, Function2 function2, int i, int i2) {
        this.variant = 0;
        this.subject = str;
        this.primary = function0;
        this.modifier = modifier2;
        this.secondary = function2;
        this.number = i;
        this.flags = i2;
    }

    /**
     * For variant 2, the Function1 goes into secondary and the Function0 into primary, the reverse
     * of their parameter order.
     */
    public MistakeActionLambda(String str, Function1 function1, Modifier2 modifier2, int i, Function0 function0, int i2) {
        this.variant = 2;
        this.subject = str;
        this.secondary = function1;
        this.modifier = modifier2;
        this.number = i;
        this.primary = function0;
        this.flags = i2;
    }

    public MistakeActionLambda(Set set, Map map, Function1 function1, Modifier2 modifier2, int i, int i2) {
        this.variant = 4;
        this.subject = set;
        this.primary = map;
        this.secondary = function1;
        this.modifier = modifier2;
        this.number = i;
        this.flags = i2;
    }

    /**
     * For variant 1, the retry callback goes into primary and the EmptyStateVariant into
     * secondary.
     */
    public MistakeActionLambda(Function0 function0, Modifier2 modifier2, String str, EmptyStateVariant emptyStateVariant, int i, int i2) {
        this.variant = 1;
        this.primary = function0;
        this.modifier = modifier2;
        this.subject = str;
        this.secondary = emptyStateVariant;
        this.number = i;
        this.flags = i2;
    }

    /**
     * For variant 3, the repository is kept in primary, number is ScoreScreen's int argument, and
     * flags holds the changed mask.
     */
    public MistakeActionLambda(ExamRepository examRepository, int i, String str, Function1 function1, Modifier2 modifier2, int i2) {
        this.variant = 3;
        this.primary = examRepository;
        this.number = i;
        this.subject = str;
        this.secondary = function1;
        this.modifier = modifier2;
        this.flags = i2;
    }

    public MistakeActionLambda(CalendarPageContent calendarPageContent, Modifier2 modifier2, ComposableLambda composableLambda, ComposableLambda composableLambda2, int i, int i2) {
        this.variant = 6;
        this.subject = calendarPageContent;
        this.modifier = modifier2;
        this.primary = composableLambda;
        this.secondary = composableLambda2;
        this.number = i;
        this.flags = i2;
    }
}
