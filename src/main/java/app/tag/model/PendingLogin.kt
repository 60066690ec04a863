/*
 * Opens the login dialog only when enabled and returns whether it did.
 */
package app.tag.model

import app.login.DialogHost

class PendingLogin(
    val enabled: Boolean,
    val login: DialogHost
) {
    fun loginIfEnabled(): Boolean {
        if (!enabled) return false
        DialogHost.`showDialog$default`(login, null, 7)
        return true
    }
}
