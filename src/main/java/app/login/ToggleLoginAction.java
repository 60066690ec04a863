/*
 * When invoked, sets state to true directly if loggedIn is set. Otherwise it opens the login
 * dialog with a mode-0 ClearCheckAction as its dismiss handler, so running that handler sets state
 * to true only if loginViewModel then has a session.
 */
package app.login;

import app.auth.AuthStore;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleLoginAction implements Function0 {
    public final boolean loggedIn;
    public final DialogHost dialogHost;
    public final MutableState state;
    public final AuthStore loginViewModel;

    public ToggleLoginAction(boolean z, DialogHost dialogHost, MutableState mutableState, AuthStore loginViewModel) {
        this.loggedIn = z;
        this.dialogHost = dialogHost;
        this.state = mutableState;
        this.loginViewModel = loginViewModel;
    }

    @Override
    public final Object invoke() {
        boolean z = this.loggedIn;
        MutableState mutableState = this.state;
        if (z) {
            mutableState.setValue(Boolean.TRUE);
        } else {
            ClearCheckAction clearCheckAction = new ClearCheckAction(this.loginViewModel, mutableState, 0);
            // DialogHost wraps the handler in a LoginDialogState and stores it in dialogState,
            // replacing any earlier value.
            DialogHost.showDialog$default(this.dialogHost, clearCheckAction, 3);
        }
        return Unit.INSTANCE;
    }
}
