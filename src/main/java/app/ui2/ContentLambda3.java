/*
 * Adapts a text, a boolean and a no-argument callback into a two-argument function that takes a
 * composer and a changed-bits value. On each invoke it hands the three captured values to one
 * composable chosen by $$type. Types 0 to 4 and the default pass them straight through with fixed
 * changed flags and never read the second argument. Type 5 reads the changed bits and asks the
 * composer whether the group must run. It then either shows an alert dialog whose body is a nested
 * composable lambda built from the text and flag, or tells the composer to skip. Every path
 * returns Unit.INSTANCE.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.gift.RedeemCardLambda;
import app.mistake.ui2.MistakeGroupUi;
import app.mistake.ui2.MistakePracticeScreens;
import app.feature.roadmap.StudyPlanScreensKt;
import app.mistakes.ui.WeakPointComposables;
import app.ui3.AlertDialogKt;
import theme.ColorSchemes;
import compose.ComposableLambdas;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import base.Unit;

public final class ContentLambda3 implements Function2 {
    public final int $$type;
    public final String text;
    public final boolean enabled;
    public final Function0 item;

    /**
     * Stores the type from number; changed is accepted but not kept, so invoke never sees it.
     */
    public ContentLambda3(String text, boolean unread, Function0 onItemClick, int changed, int number) {
        $$type = number;
        this.text = text;
        enabled = unread;
        item = onItemClick;
    }

    /**
     * Fixes the type at 5, the alert-dialog case; the callback becomes the dialog's first argument
     * and the string is stored as text.
     */
    public ContentLambda3(Function0 onItemClick, boolean enabled, String clickable) {
        this.$$type = 5;
        this.item = onItemClick;
        text = clickable;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.$$type) {
            case 0:
                CategorySummary.summaryRow(this.text, this.enabled, this.item, (Composer) composer, ComposerOps.updateChangedFlags(1));
                break;
            case 1:
                MistakeGroupUi.ChipButton(this.text, this.enabled, this.item, (Composer) composer, ComposerOps.updateChangedFlags(1));
                break;
            case 2:
                MistakePracticeScreens.renderPracticeResult(this.text, this.enabled, this.item, (Composer) composer, ComposerOps.updateChangedFlags(1));
                break;
            case 3:
                // Unlike the other pass-through cases, the month header gets a fixed 433 instead
                // of 1 for its changed flags.
                StudyPlanScreensKt.showYearMonthHeader(this.text, this.enabled, this.item, (Composer) composer, ComposerOps.updateChangedFlags(433));
                break;
            case 4:
                StudyPlanScreensKt.showPlanTag(this.text, this.enabled, this.item, (Composer) composer, ComposerOps.updateChangedFlags(1));
                break;
            case 5:
                Composer comp = (Composer) composer;
                // Throws ClassCastException if the second argument is not an Integer. Worked bits
                // for the call below: 3 gives (1, true), 2 gives (0, false), 0 gives (0, true).
                int changedBits = (Integer) changed;
                // Only draws the dialog when the composer cannot skip this group.
                if (((ComposerImpl) comp).shouldRecompose(changedBits & 1, (changedBits & 3) != 2)) {
                    // The dialog receives the callback first, the color scheme for
                    // CategoryCount.DEFAULT, and a body lambda that wraps a RedeemCardLambda built
                    // from enabled and text with type 5.
                    AlertDialogKt.AlertDialog(
                            item,
                            null,
                            false,
                            ColorSchemes.colorSchemeFor(CategoryCount.DEFAULT),
                            null,
                            null,
                            ComposableLambdas.composableLambda(
                                    -457754046,
                                    new RedeemCardLambda(enabled, text, 5),
                                    comp),
                            comp,
                            805306368,
                            502);
                    return Unit.INSTANCE;
                }
                ((ComposerImpl) comp).skipRemaining();
                return Unit.INSTANCE;
            default:
                // Runs for any $$type outside 0 to 5.
                WeakPointComposables.emptyState(this.text, this.enabled, this.item, (Composer) composer, ComposerOps.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
