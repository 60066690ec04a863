/*
 * Adapts ten screen and button composables to one Kotlin Function2 shape, so a single class can
 * hold any of them as deferred content. Each instance stores a Function0 action and a Modifier2.
 * When it is invoked with a Composer and an int, the kind chosen at construction decides which
 * composable gets those two values, the composer and a key. The call always returns Unit.
 */
package app.gift;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.membership.ui.MembershipScreensKt;
import app.membership.ui2.ReviewReminderScreenKt;
import app.membership.ui2.ReviewWidgetUi;
import app.membership.ui2.ScreenComposablesKt;
import app.mistake.ui2.PhotoPicker;
import app.ui.modifier.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchJob implements Function2 {
    public final int kind;
    public final Function0 action;
    public final Modifier2 host;

    /**
     * Only the fourth argument is kept, as kind. The third is not stored, so it has no effect on
     * which screen is chosen.
     */
    public DispatchJob(Function0 function0, Modifier2 modifier2, int i, int i2) {
        this.kind = i2;
        this.action = function0;
        this.host = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The case numbers are the whole mapping: kinds 0 to 8 have explicit cases, and any other
        // value, such as 9 or -1, reaches homeWidgetScreen. Renumbering a case changes which
        // screen an existing caller gets.
        switch (i) {
            case 0:
                Function0 function0 = this.action;
                Modifier2 modifier2 = this.host;
                GiftCardScreenKt.GiftCardScreen(function0, modifier2, composer, ComposerOps.key(1));
                break;
            case 1:
                Function0 function02 = this.action;
                Modifier2 modifier22 = this.host;
                MembershipScreensKt.MembershipScreen(function02, modifier22, composer, ComposerOps.key(1));
                break;
            case 2:
                Function0 function03 = this.action;
                Modifier2 modifier23 = this.host;
                // The two photo buttons pass keys 7 and 55, while every other case passes 1. Each
                // value goes to ComposerOps.key unchanged.
                PhotoPicker.TakePhotoButton(function03, modifier23, composer, ComposerOps.key(7));
                break;
            case 3:
                Function0 function04 = this.action;
                Modifier2 modifier24 = this.host;
                PhotoPicker.ChoosePhotoButton(function04, modifier24, composer, ComposerOps.key(55));
                break;
            case 4:
                Function0 function05 = this.action;
                Modifier2 modifier25 = this.host;
                ScreenComposablesKt.aboutScreen(function05, modifier25, composer, ComposerOps.key(1));
                break;
            case 5:
                Function0 function06 = this.action;
                Modifier2 modifier26 = this.host;
                ScreenComposablesKt.appearanceScreen(function06, modifier26, composer, ComposerOps.key(1));
                break;
            case 6:
                Function0 function07 = this.action;
                Modifier2 modifier27 = this.host;
                ScreenComposablesKt.feedbackScreen(function07, modifier27, composer, ComposerOps.key(1));
                break;
            case 7:
                Function0 function08 = this.action;
                Modifier2 modifier28 = this.host;
                ReviewReminderScreenKt.ReviewReminderPage(function08, modifier28, composer, ComposerOps.key(1));
                break;
            case 8:
                Function0 function09 = this.action;
                Modifier2 modifier29 = this.host;
                ScreenComposablesKt.privacyScreen(function09, modifier29, composer, ComposerOps.key(1));
                break;
            default:
                Function0 function010 = this.action;
                Modifier2 modifier210 = this.host;
                ReviewWidgetUi.homeWidgetScreen(function010, modifier210, composer, ComposerOps.key(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
