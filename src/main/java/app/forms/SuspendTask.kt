package app.forms

import app.auth.AuthStore

object SuspendTask {
    suspend fun execute(caseIndex: Int, store: LoginViewModel, target: AuthStore) {
        when (caseIndex) {
            0, 1 -> store.verifyCode(target)
            2 -> {
                val countdown = store.countdown.remaining.intValue
                // Resend only once the countdown reaches zero and nothing is loading; the old
                // error is cleared first.
                if (countdown <= 0 && !store.isLoading()) {
                    store.setErrorMessage(null)
                    store.sendCode(target)
                }
            }
            3, 4 -> store.login(target)
            else -> store.sendCode(target)
        }
    }
}
