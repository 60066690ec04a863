/*
 * Composable body lambda that draws InviteOverlay for the shared view models and dialog host. Mode
 * 0, from the three-argument constructor, draws InviteOverlay and then UploadPanel only when
 * composerImpl.T accepts its change flags, and otherwise calls skipToGroupEnd. Mode 1, from the
 * four-argument constructor, draws InviteOverlay alone.
 */
package app.login;

import app.auth.AuthStore;
import app.mistakes.ui.MistakesScreenKt;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.u_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LoginScreenContent implements Function2 {
    public final int mode;
    public final DeepLinkViewModel viewModel;
    public final AuthStore loginViewModel;
    public final DialogHost dialogHost;

    public LoginScreenContent(DeepLinkViewModel deepLinkViewModel, AuthStore loginViewModel2, DialogHost dialogHost2) {
        this.mode = 0;
        this.viewModel = deepLinkViewModel;
        this.loginViewModel = loginViewModel2;
        this.dialogHost = dialogHost2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (this.mode) {
            case 0: {
                int changed = num;
                // For example, changed 2 gives false with low bit 0, and changed 3 gives true with
                // low bit 1; both values go to T.
                boolean parametersChanged = (changed & 3) != 2;
                int lowBit = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(lowBit, parametersChanged)) {
                    ComposeScreensKt.InviteOverlay(this.viewModel, this.loginViewModel, this.dialogHost, composer, 432);
                    MistakesScreenKt.UploadPanel(composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                num.getClass();
                // The incoming Integer is only null-checked; the flags passed on come from the
                // fixed value 433.
                int changed = u_2.updateChangedFlags(433);
                ComposeScreensKt.InviteOverlay(this.viewModel, this.loginViewModel, this.dialogHost, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The trailing int is ignored and serves only to select this constructor, which sets mode 1.
     */
    public LoginScreenContent(DeepLinkViewModel deepLinkViewModel, AuthStore loginViewModel2, DialogHost dialogHost2, int unused) {
        this.mode = 1;
        this.viewModel = deepLinkViewModel;
        this.loginViewModel = loginViewModel2;
        this.dialogHost = dialogHost2;
    }
}
