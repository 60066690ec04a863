/*
 * Runs one login-form action on the store by case index. Indexes 0 and 1 verify, 3 and 4 log in, 2
 * resends under a guard, and any other index sends the code at once; invoke ignores its scope.
 */
package app.forms

import app.auth.AuthStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** One of the login form's tasks, chosen by [caseIndex]: the suspend block LaunchTaskLambda launches. */
@Suppress("UNUSED_PARAMETER")
class SuspendTask(private val store: LoginViewModel, private val target: AuthStore, completion: Continuation<*>?, private val caseIndex: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute(caseIndex, store, target)

    companion object {
        suspend fun execute(caseIndex: Int, store: LoginViewModel, target: AuthStore) {
            when (caseIndex) {
                0, 1 -> store.verifyCode(target)
                2 -> {
                    val countdown = store.countdown.remaining.intValue
                    // Resends only once the countdown has reached zero and nothing is loading, and
                    // clears the old error first.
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
}
