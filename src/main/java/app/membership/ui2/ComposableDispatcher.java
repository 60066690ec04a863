/*
 * Packs many small two-argument callbacks into one class, and the classId fixed at construction
 * picks the branch that invoke runs. Most branches take a Composer as the first argument and
 * re-run one composable, returning Unit. A few guard their body on the changed bits in the second
 * argument and skip the group otherwise. The rest compute plain values: an Integer array handed to
 * z9.k_2.t, a new z.d_2, the Boolean passed in, or a CoroutineContext grown by one element.
 */
package app.membership.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.exam.FeedbackReplyChecker;
import app.mistakes.ui.ComposeHelpersKt;
import app.mistakes.ui.MistakesScreenKt;
import app.ui2.AppThemeKt;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui3.h5_2;
import app.ui3.u5_2;

public final class ComposableDispatcher implements Function2 {
    // Selects which lambda body this instance runs.
    public final int classId;

    /**
     * Any int is accepted; values above 24 fall to the default branch, which merges coroutine
     * contexts just like case 24.
     */
    public ComposableDispatcher(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts are unchecked per branch, so a classId paired with the wrong argument types throws
        // ClassCastException; for example, case 5 needs a ComposerImpl first and an Integer
        // second.
        switch (this.classId) {
            case 0:
                // Branches 0–4, 9–12, 14–15 and 18–22 ignore obj2 and always pass the mask 1
                // through updateChangedFlags.
                ScreenComposablesKt.profileCard((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ScreenComposablesKt.slogan((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ScreenComposablesKt.moduleList((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                ScreenComposablesKt.versionInfo((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ScreenComposablesKt.whyBlock((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // The guard takes bit 0 of changed and whether the low two bits differ from 2.
                // With changed = 2 the second argument is false and with changed = 3 it is true.
                // When the check fails, skipToGroupEnd runs instead.
                if (((ComposerImpl) composer).T(changed & 1, (changed & 3) != 2)) {
                    Object rememberedValue = ((ComposerImpl) composer).rememberedValue();
                    // The slot holds Composer.Empty only before anything is stored, so h5_2(6) is
                    // created once and later passes reuse that same instance as updateButton's
                    // callback.
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new h5_2(6);
                        ((ComposerImpl) composer).updateRememberedValue(rememberedValue);
                    }
                    ScreenComposablesKt.updateButton((Function0) rememberedValue, composer, 6);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (((ComposerImpl) composer2).T(changed2 & 1, (changed2 & 3) != 2)) {
                    // Cases 6 and 7 are identical: they read getHasUnreadReplies on each pass that
                    // clears the guard and hand the value to progressSection with mask 0.
                    FeedbackReplyChecker feedbackReplyChecker = FeedbackReplyChecker.INSTANCE;
                    ScreenComposablesKt.progressSection(FeedbackReplyChecker.getHasUnreadReplies(), composer2, 0);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer3 = (Composer) obj;
                int changed3 = (Integer) obj2;
                if (((ComposerImpl) composer3).T(changed3 & 1, (changed3 & 3) != 2)) {
                    FeedbackReplyChecker feedbackReplyChecker2 = FeedbackReplyChecker.INSTANCE;
                    ScreenComposablesKt.progressSection(FeedbackReplyChecker.getHasUnreadReplies(), composer3, 0);
                } else {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer4 = (Composer) obj;
                int changed4 = (Integer) obj2;
                if (((ComposerImpl) composer4).T(changed4 & 1, (changed4 & 3) != 2)) {
                    // Passes a fixed string to u5_2.b, using the current theme's primaryText and a
                    // 17.0f text style built from SpecDefaults.disabledSpec.
                    u5_2.b("功能建设中", null, AppThemeKt.currentAppTheme(composer4).primaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.textStyle(17.0f, SpecDefaults.disabledSpec), composer4, 6, 0, 131066);
                } else {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                ScreenComposablesKt.emptyFeedbackState((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 10:
                ProfileScreenKt.SystemBarsEffect((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 11:
                ScreenComposablesKt.noteText((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 12:
                ReviewWidgetUi.manualAddSection((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 13:
                // Ignores obj and builds a two-element array from the h() values of obj2's e.b and
                // e.c, in that order; obj2 must be a y.s_2.
                return z9.k_2.t(new Integer[]{((y.s_2) obj2).e.b.h(), ((y.s_2) obj2).e.c.h()});
            case 14:
                MistakesScreenKt.UploadPanel((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 15:
                // Same call as case 14.
                MistakesScreenKt.UploadPanel((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 16:
                // Both arguments are ignored; each call returns a fresh z.d_2 built with 1.
                return new z.d_2(1);
            case 17:
                // Same shape as case 13, but it reads d.b and d.c from a z.v_2.
                return z9.k_2.t(new Integer[]{((z.v_2) obj2).d.b.h(), ((z.v_2) obj2).d.c.h()});
            case 18:
                MistakesScreenKt.MistakeIcon((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 19:
                z9.k_2.n((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 20:
                z9.k_2.l((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 21:
                ComposeHelpersKt.SkeletonRow((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 22:
                ComposeHelpersKt.SkeletonPlaceholder((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 23:
                // Keeps the accumulated flag, ignoring the element.
                ((Boolean) obj).booleanValue();
                // Unboxing comes first, so a null accumulator throws NullPointerException before
                // the return.
                return (Boolean) obj;
            case 24:
                // Adds one element to the accumulated context; under the coroutines library, an
                // element whose key is already present replaces the old one.
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            default:
                // Duplicates case 24, so any unlisted classId also folds contexts.
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
        }
    }

    /**
     * The first int is ignored; only the second becomes classId.
     */
    public ComposableDispatcher(int i, int i1) {
        this.classId = i1;
    }
}
