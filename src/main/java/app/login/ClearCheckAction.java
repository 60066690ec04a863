/*
 * No-argument action with two behaviours picked by mode: mode 0 sets state to true only while
 * loginViewModel has a session, and any other mode sets it to false and then signs out.
 * ToggleLoginAction builds mode 0 as a dialog dismiss handler.
 */
package app.login;

import app.auth.AuthStore;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClearCheckAction implements Function0 {
    public final int mode;
    public final AuthStore loginViewModel;
    public final MutableState state;

    public ClearCheckAction(AuthStore authStore, MutableState mutableState, int mode) {
        this.mode = mode;
        this.loginViewModel = authStore;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (this.loginViewModel.getSession() != null) {
                    this.state.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                // With no session, state is left as it was.
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                this.loginViewModel.signOut();
                return Unit.INSTANCE;
        }
    }
}
