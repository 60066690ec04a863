/*
 * Packs the arguments of one of five composables into a single Function2, so the call can be
 * replayed later with a Composer. Each constructor fixes variant and stores its arguments in the
 * shared generic fields. invoke then casts them back in the switch case for that variant. The
 * field an argument lands in differs between variants, so a constructor and its case must be
 * changed together.
 */
package app.ui2;

import app.exam.StudyPlanViewModel;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.gift.GiftCardUi;
import app.review.ui2.CardComposables;
import app.study.LibraryGroup;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.modifier.Modifier2;
import composable.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import navigation.NavHostController;

public final class DeferredActionLambda implements Function2 {

    /* Selects which composable this lambda forwards to. */
    public final int variant;

    /**
     * These are generic argument slots whose types depend on the constructor. For example, detail
     * is a String for variant 0 but a NavHostController for variant 4.
     */
    public final Object detail;

    public final Object subject;

    public final Object secondary;

    /**
     * For variants 0 to 2 this is the changed bitmask. Variants 3 and 4 pass it to their target as
     * an ordinary int argument.
     */
    public final int number;

    public final Object handler;

    public final Object primary;

    /**
     * This is the default-argument mask for variants 0 to 2 and an ordinary int argument for
     * variant 3. For variant 4 it is the changed bitmask.
     */
    public final int flags;

    /**
     * Builds variant 4, the study plan screen call. The navigator goes into detail, the view model
     * into secondary and the route string into subject.
     */
    public DeferredActionLambda(NavHostController navHostController, StudyPlanViewModel studyPlanViewModel, int i, String str, Function1 function1, Modifier2 modifier2, int i2) {
        this.variant = 4;
        this.detail = navHostController;
        this.secondary = studyPlanViewModel;
        this.number = i;
        this.subject = str;
        this.handler = function1;
        this.primary = modifier2;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any value other than 0 to 3 falls into the default branch, which serves variant 4.
        switch (this.variant) {
            case 0:
                String str = (String) this.subject;
                Function1 function1 = (Function1) this.handler;
                Function0 function0 = (Function0) this.primary;
                String str2 = (String) this.detail;
                String str3 = (String) this.secondary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The caller's Integer is unboxed, but the call uses the stored masks instead.
                // OR-ing 1 into the stored changed mask sets its lowest bit before
                // updateChangedFlags, so a stored 0 is passed as 1.
                CardUiKt.datePickerDialog(str, function1, function0, str2, str3, composer, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
            case 1:
                String str4 = (String) this.subject;
                String str5 = (String) this.detail;
                Function0 function02 = (Function0) this.primary;
                Modifier2 modifier2 = (Modifier2) this.secondary;
                FieldRequirement fieldRequirement = (FieldRequirement) this.handler;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CardUiKt.valueItem(str4, str5, function02, modifier2, fieldRequirement, composer2, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
            case 2:
                List list = (List) this.secondary;
                String str6 = (String) this.subject;
                String str7 = (String) this.detail;
                Function1 function12 = (Function1) this.handler;
                ComposableLambda composableLambda = (ComposableLambda) this.primary;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                GiftCardUi.renderCardList(list, str6, str7, function12, composableLambda, composer3, ComposerOps.updateChangedFlags(this.number | 1), this.flags);
                break;
            case 3:
                LibraryGroup libraryGroup = (LibraryGroup) this.subject;
                Set set = (Set) this.detail;
                Function1 function13 = (Function1) this.handler;
                Function0 function03 = (Function0) this.primary;
                Function0 function04 = (Function0) this.secondary;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here number and flags are ordinary arguments of drawCardSelectionList, so the
                // changed mask is built from the constant 1 alone.
                CardComposables.drawCardSelectionList(libraryGroup, set, this.number, this.flags, function13, function03, function04, composer4, ComposerOps.updateChangedFlags(1));
                break;
            default:
                NavHostController navHostController = (NavHostController) this.detail;
                StudyPlanViewModel studyPlanViewModel = (StudyPlanViewModel) this.secondary;
                String str8 = (String) this.subject;
                Function1 function14 = (Function1) this.handler;
                Modifier2 modifier22 = (Modifier2) this.primary;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // This variant keeps its changed mask in flags, so flags rather than number gets
                // the low bit.
                StudyPlanScreensKt.studyPlanScreen(navHostController, studyPlanViewModel, this.number, str8, function14, modifier22, composer5, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
        }
        // Every branch returns Unit, since the target composables are called only for their effect
        // on the composition.
        return Unit.INSTANCE;
    }

    public DeferredActionLambda(String str, Function1 function1, Function0 function0, String str2, String str3, int i, int i2) {
        this.variant = 0;
        this.subject = str;
        this.handler = function1;
        this.primary = function0;
        this.detail = str2;
        this.secondary = str3;
        this.number = i;
        this.flags = i2;
    }

    public DeferredActionLambda(String str, String str2, Function0 function0, Modifier2 modifier2, FieldRequirement fieldRequirement, int i, int i2) {
        this.variant = 1;
        this.subject = str;
        this.detail = str2;
        this.primary = function0;
        this.secondary = modifier2;
        this.handler = fieldRequirement;
        this.number = i;
        this.flags = i2;
    }

    public DeferredActionLambda(List list, String str, String str2, Function1 function1, ComposableLambda composableLambda, int i, int i2) {
        this.variant = 2;
        this.secondary = list;
        this.subject = str;
        this.detail = str2;
        this.handler = function1;
        this.primary = composableLambda;
        this.number = i;
        this.flags = i2;
    }

    /**
     * Builds variant 3. number and flags hold the two plain int arguments of
     * drawCardSelectionList, not masks, and nothing else supplies a default mask.
     */
    public DeferredActionLambda(LibraryGroup libraryGroup, Set set, int i, int i2, Function1 function1, Function0 function0, Function0 function02, int i3) {
        this.variant = 3;
        this.subject = libraryGroup;
        this.detail = set;
        this.number = i;
        this.flags = i2;
        this.handler = function1;
        this.primary = function0;
        this.secondary = function02;
    }
}
