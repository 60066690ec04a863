/*
 * Composable-content function that draws MembershipScreensKt.ExpiryText for a stored
 * MembershipStatus and Modifier2, using the first argument as the Composer.
 */
package app.membership.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.ui.modifier.Modifier2;

import com.valvito.app.core.model.MembershipStatus;

import kotlin.jvm.functions.Function2;

import core.Unit;

public final class ExpiryTextLambda implements Function2 {
    public final int mode;
    public final MembershipStatus status;
    public final Modifier2 store;

    public ExpiryTextLambda(MembershipStatus membershipStatus, Modifier2 modifier2, int i, int mode) {
        this.mode = mode;
        this.status = membershipStatus;
        this.store = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // The first argument must be a Composer and the second a non-null Integer; otherwise a
        // ClassCastException or NullPointerException is thrown before drawing.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both modes draw the same ExpiryText.
        switch (mode) {
            case 0:
                MembershipScreensKt.ExpiryText(this.status, this.store, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                MembershipScreensKt.ExpiryText(this.status, this.store, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
