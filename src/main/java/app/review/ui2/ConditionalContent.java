/*
 * Adapts three dialog or field composables, plus an alert-dialog branch, to a two-argument
 * function of a Composer and an Integer, so the same text and callback pair can be passed where a
 * Function2 is expected. The variant field is fixed at construction and picks the branch. The
 * first constructor takes the variant from the caller, and the second always sets 3, which reaches
 * the default branch. Every branch returns Unit.INSTANCE.
 */
package app.review.ui2;

import app.core.Unit;
import app.feature.roadmap.StudyPlanScreensKt;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.function.Function0;
import app.function.Function1;
import app.function.Function2;
import app.mindmap.DeferredAction;
import app.mistake.ui2.MistakeComposables;
import app.mistake.ui2.MistakeGroupUi;
import app.style.ColorScheme;
import app.style.ColorSchemes;
import app.ui2.Dimens;
import app.ui3.AlertDialogKt;

/**
 * Each instance is immutable: all four fields are set once in a constructor and only read in
 * invoke.
 */
public final class ConditionalContent implements Function2 {
    /**
     * Branch selector. 0, 1 and 2 each call one composable, and any other value, including the 3
     * set by the second constructor, runs the alert-dialog branch.
     */
    public final int variant;
    public final String text;
    public final Function1 onConfirm;
    public final Function0 onDismiss;

    public ConditionalContent(int flags, String text, Function1 onConfirm, Function0 onDismiss, int variant) {
        this.variant = variant;
        this.text = text;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The cast and getClass() call throw if the second argument is null or not an
                // Integer. Its value is otherwise unused here, and each of these branches passes
                // its own constant to changedFlags.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                CardComposables.ImportDialog(this.text, this.onConfirm, this.onDismiss, composer, ComposerOps.changedFlags(385));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                MistakeGroupUi.GroupNameField(this.text, this.onConfirm, this.onDismiss, composer2, ComposerOps.changedFlags(433));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                MistakeComposables.ExamSelector(this.text, this.onConfirm, this.onDismiss, composer3, ComposerOps.changedFlags(49));
                return Unit.INSTANCE;
            default:
                // Only this branch reads the Integer argument. Its low two bits decide shouldRun,
                // which is false only when they equal 2 (for example 2 or 6). Its lowest bit is
                // passed as force, so 3 gives shouldRun true and force 1.
                Composer composer4 = (Composer) obj;
                int iIntValue = (Integer) obj2;
                boolean shouldRun = (iIntValue & 3) != 2;
                int force = iIntValue & 1;
                // The composer is cast to ComposerImpl, so a Composer of any other class fails
                // here with ClassCastException.
                ComposerImpl composerImpl = (ComposerImpl) composer4;
                if (composerImpl.shouldExecute(force, shouldRun)) {
                    String str = this.text;
                    Function0 dismiss = this.onDismiss;
                    // A non-null text selects the dialog whose action is built from both
                    // callbacks, with the back icon. Null passes onDismiss directly, with the add
                    // icon. The two replaceable groups use different keys, so each branch keeps
                    // its own group.
                    if (str != null) {
                        composerImpl.startReplaceableGroup(-1612420325);
                        ColorScheme typography = ColorSchemes.scheme(Dimens.palette);
                        Function1 function1 = this.onConfirm;
                        boolean zChanged = composerImpl.changed(function1) | composerImpl.changed(dismiss);
                        // The DeferredAction wrapping both callbacks is created only when
                        // changed() reports a different onConfirm or onDismiss, or nothing is
                        // stored yet (EMPTY). Repeated calls with the same callbacks therefore
                        // reuse one instance.
                        Object objRememberedValue = composerImpl.rememberedValue();
                        if (zChanged || objRememberedValue == ComposerCompanion.EMPTY) {
                            objRememberedValue = new DeferredAction(2, dismiss, function1);
                            composerImpl.updateRememberedValue(objRememberedValue);
                        }
                        AlertDialogKt.showAlertDialog((Function0) objRememberedValue, null, false, typography, null, null, StudyPlanScreensKt.BackIconLambda, composer4, 805306368, 502);
                        composerImpl.endReplaceableGroup(false);
                    } else {
                        composerImpl.startReplaceableGroup(-1612128057);
                        AlertDialogKt.showAlertDialog(dismiss, null, false, ColorSchemes.scheme(Dimens.palette), null, null, StudyPlanScreensKt.AddIconLambda, composer4, 805306368, 502);
                        composerImpl.endReplaceableGroup(false);
                    }
                } else {
                    // When shouldExecute returns false, the group is skipped and no dialog call is
                    // made for this invocation.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the same fields as the first constructor but always fixes variant to 3, so invoke
     * takes the alert-dialog branch.
     */
    public ConditionalContent(String text, Function0 onDismiss, Function1 onConfirm) {
        this.variant = 3;
        this.text = text;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }
}
