package app.auth

import androidx.compose.runtime.Composable
import app.login.DialogHost
import app.login.LocalAuthStore
import app.login.LocalDialogHost
import app.login.requestLogin

/** Runs an action that needs an account: at once when signed in, else after the login dialog succeeds. */
class LoginGuard(private val auth: AuthStore, private val dialogHost: DialogHost) {
    fun requireLogin(action: () -> Unit) {
        if (auth.currentUser != null) action() else dialogHost.requestLogin(onSuccess = { if (auth.currentUser != null) action() })
    }
}

@Composable
fun rememberLoginGuard(): LoginGuard = LoginGuard(LocalAuthStore.current, LocalDialogHost.current)
