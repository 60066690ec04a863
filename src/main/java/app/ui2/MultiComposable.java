/*
 * Keeps two untyped argument slots plus two ints and, on invoke, casts the slots to the types the
 * chosen composable expects and calls it with the given composer, returning Unit. The constructor
 * only decides which argument lands in primary and which in secondary. Kind alone decides the
 * casts, so a kind paired with arguments of other types fails with a ClassCastException at invoke,
 * not at construction.
 */
package app.ui2;

import app.compose.runtime.ComposableLambda;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.gift.GiftScreensKt;
import app.gift.InviteSectionsKt;
import app.memory.mascot.ResultTally;
import app.memory.mascot.ReviewScreens;
import app.mistake.ui2.MistakeCardsKt;
import app.mistake.ui2.MistakeComposables2;
import app.mistake.ui2.MistakeFilterKt;
import app.studyplan.ui.StudyPlanContent;
import app.study.AnswerResult;
import app.study.MistakeDeckFilter;
import app.ui.color.ColorScheme2;
import app.ui.modifier.Modifier2;
import com.valvito.app.core.model.Mistake;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda for composables with two object arguments and two ints;
// kind selects the target and how the arguments are typed.
public final class MultiComposable implements Function2 {
    public final int kind;
    /**
     * What this holds depends on kind. For kinds 0 and 5 it is the value fed to
     * updateChangedFlags, and for every other kind it is an ordinary int argument of the target.
     */
    public final int changed;
    public final Object secondary; // argument values; their types depend on kind
    public final Object primary;
    /**
     * The mirror of changed. It is the trailing int for kinds 0 and 5, and for every other kind it
     * is the value whose bit 0 is set and passed to updateChangedFlags.
     */
    public final int flags;

    /**
     * The lambda goes to secondary and the modifier to primary, which matches kinds 0, 1, 6 and 8,
     * all of which read their Modifier2 from primary.
     */
    public MultiComposable(int changed, Object lambda, Modifier2 state, int flags, int kind) {
        this.kind = kind;
        this.changed = changed;
        this.secondary = lambda;
        this.primary = state;
        this.flags    = flags;
    }

    public MultiComposable(Object primary, int changed, Object secondary, int variant, int kind) {
        this.kind = kind;
        this.primary    = primary;
        this.changed = changed;
        this.secondary    = secondary;
        this.flags    = variant;
    }

    /**
     * Fills the same fields as the previous constructor. The two differ only in whether the int
     * changed comes before or after secondary in the argument list.
     */
    public MultiComposable(Object primary, Object secondary, int changed, int variant, int kind) {
        this.kind = kind;
        this.primary    = primary;
        this.secondary    = secondary;
        this.changed = changed;
        this.flags    = variant;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer kn = (Composer) composer;
                CardUiKt.SpacedColumn((Modifier2) primary, (ComposableLambda) secondary, kn,
                    ComposerOps.updateChangedFlags(this.changed | 0x1), flags);
                break;
            }
            case 1: {
                Composer kn = (Composer) composer;
                GiftScreensKt.myCardsHeader(this.changed, (Function0) secondary, (Modifier2) primary, kn,
                    ComposerOps.updateChangedFlags(flags | 0x1));
                break;
            }
            case 2: {
                Composer kn = (Composer) composer;
                // LabeledValue takes the ints first and the two strings last, with primary as the
                // first string. Swapping the constructor arguments therefore swaps the order of
                // the two strings.
                InviteSectionsKt.LabeledValue(this.changed, ComposerOps.updateChangedFlags(flags | 0x1), kn,
                    (String) primary, (String) secondary);
                break;
            }
            case 3: {
                Composer kn = (Composer) composer;
                MistakeCardsKt.imageRow((List) primary, this.changed, (ColorScheme2) secondary, kn,
                    ComposerOps.updateChangedFlags(flags | 0x1));
                break;
            }
            case 4: {
                Composer kn = (Composer) composer;
                MistakeFilterKt.masteryBar((List) primary, (MistakeDeckFilter) secondary, this.changed, kn,
                    ComposerOps.updateChangedFlags(flags | 0x1));
                break;
            }
            case 5: {
                Composer kn = (Composer) composer;
                // As in kind 0, changed gets bit 0 set and is updated, while flags is passed as
                // the last argument.
                MistakeComposables2.MistakeTitleBar((Mistake) primary, (Function2) secondary, kn,
                    ComposerOps.updateChangedFlags(this.changed | 0x1), flags);
                break;
            }
            case 6: {
                Composer kn = (Composer) composer;
                MistakeComposables2.renderReviewSummary(this.changed, ComposerOps.updateChangedFlags(flags | 0x1), kn,
                    (String) secondary, (Modifier2) primary);
                break;
            }
            case 7: {
                Composer kn = (Composer) composer;
                StudyPlanContent.SectionHeader((String) primary, this.changed, (ComposableLambda) secondary, kn,
                    ComposerOps.updateChangedFlags(flags | 0x1));
                break;
            }
            case 8: {
                Composer kn = (Composer) composer;
                ReviewScreens.RecallChart(this.changed, (ResultTally) secondary, (Modifier2) primary, kn,
                    ComposerOps.updateChangedFlags(flags | 0x1));
                break;
            }
            default: {
                Composer kn = (Composer) composer;
                // Reached for kind 9 and for any value outside 0 to 8.
                ReviewScreens.RecallStatRow((AnswerResult) primary, (ResultTally) secondary, this.changed, kn,
                    ComposerOps.updateChangedFlags(flags | 0x1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
