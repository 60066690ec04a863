/*
 * Holder for the dismiss callback that DialogHost stores in its dialogState; equality and hashing
 * depend only on onDismiss.
 */
package app.login;

import kotlin.jvm.functions.Function0;

public final class LoginDialogState {
    public final Function0 onDismiss;

    public LoginDialogState(Function0 function0) {
        this.onDismiss = function0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginDialogState)) {
            return false;
        }
        LoginDialogState other = (LoginDialogState) obj;
        return this.onDismiss.equals(other.onDismiss);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is 1237, so the hash is onDismiss.hashCode() plus 38347, a
        // constant offset that keeps hashCode consistent with equals.
        int lockOtpModeHash = Boolean.hashCode(false) * 31;
        return this.onDismiss.hashCode() + lockOtpModeHash;
    }

    @Override
    public final String toString() {
        return "LoginRequest(inviteCode=null, lockOtpMode=false, onDismiss=" + this.onDismiss + ")";
    }
}
