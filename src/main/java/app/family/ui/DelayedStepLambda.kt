/*
 * Suspends until the repository's refreshFamily call returns, and kind 0 and every other kind
 * reach that same call.
 */
package app.family.ui

import app.exam.FamilyRepository
import kotlinx.coroutines.CoroutineScope

class DelayedStepLambda(private val repository: FamilyRepository, private val kind: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                repository.refreshFamily()
            }

            else -> {
                repository.refreshFamily()
            }
        }
    }
}
