package testing

import api.ApiClient
import app.auth.AuthStore
import app.forms.LoginViewModel
import kotlinx.coroutines.runBlocking
import server.StandInServer

/** Signs [phone] in on the stand-in server as the app does (LoginViewModel's SMS code steps into [auth]). */
fun signIn(phone: String, auth: AuthStore = AuthStore()): AuthStore = runBlocking {
    val login = LoginViewModel()
    login.updatePhone(phone)
    login.sendCode(auth)
    login.updateCode(StandInServer.lastCode(phone)!!)
    login.verifyCode(auth)
    // signed in, the app leaves demo mode (HomeScaffold's effect); a test without HomeScaffold does it here
    ApiClient.demoMode = false
    auth
}
