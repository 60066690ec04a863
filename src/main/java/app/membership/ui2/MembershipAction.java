/*
 * A no-argument callback that drives the captured NavHostController. Kind 0 navigates to the
 * "membership" route. Every other kind, whether 1, 2 or any unlisted value, calls navigateUp. The
 * method returns Unit whichever branch ran.
 */
package app.membership.ui2;

import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MembershipAction implements Function0 {
    public final int kind;
    public final NavHostController host;

    public MembershipAction(NavHostController host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.host.navigate("membership");
                break;
            case 1:
                this.host.navigateUp();
                break;
            case 2:
                this.host.navigateUp();
                break;
            default:
                this.host.navigateUp();
                break;
        }
        return Unit.INSTANCE;
    }
}
