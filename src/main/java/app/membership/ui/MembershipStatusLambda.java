/*
 * Composable-content function that draws one of three views of a stored MembershipStatus: mode 0
 * draws the header, 1 the status card, and any other mode the details from BaseDecoder.
 */
package app.membership.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.ui.compose.BaseDecoder;

import com.valvito.app.core.model.MembershipStatus;

import kotlin.jvm.functions.Function2;

import core.Unit;

public final class MembershipStatusLambda implements Function2 {
    public final int mode;
    public final MembershipStatus status;

    public MembershipStatusLambda(MembershipStatus membershipStatus, int i, int mode) {
        this.mode = mode;
        this.status = membershipStatus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // The second argument must be a non-null Integer; otherwise the check that follows throws
        // before any view is drawn.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (mode) {
            case 0:
                MembershipScreensKt.MembershipHeader(this.status, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                MembershipScreensKt.StatusCard(this.status, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Any mode other than 0 or 1, such as 2, lands here.
            default:
                BaseDecoder.MembershipDetails(this.status, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
