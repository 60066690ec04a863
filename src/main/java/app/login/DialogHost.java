package app.login;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function0;

public final class DialogHost {
    /**
     * Holds null until showDialog$default stores a state.
     */
    public final MutableState dialogState = ComposerOps.A(null);

    public static void showDialog$default(DialogHost dialogHost, Function0 function0, int defaultsMask) {
        // Bit 4 of the mask selects the default dismiss handler.
        if ((defaultsMask & 4) != 0) {
            // A mask of 3, as ToggleLoginAction passes, leaves bit 4 clear and keeps the caller's
            // function.
            // app.forms.ServiceFactory kind 22 (a no-op) once that class is in the build.
            function0 = () -> Unit.INSTANCE;
        }
        dialogHost.getClass();

        LoginDialogState loginState = new LoginDialogState(function0);
        // Overwrites any state already held; nothing is queued.
        dialogHost.dialogState.setValue(loginState);
    }
}
