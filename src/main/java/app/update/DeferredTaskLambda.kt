/*
 * Maps an integer index to one suspending task and returns its value, or Unit for tasks run only
 * for their effect. Several indices share a branch, so callers choose the work by number: release
 * lookup, membership or gift-card reloads, payment waiting, or dictation loading.
 */
package app.update

import app.exam.EnStageLoader
import app.exam.CnGradeLoader
import app.exam.GiftCardRepository
import app.exam.LibraryDictationRepository
import app.exam.MembershipStore
import app.async.PaymentLauncher
import app.mistakes.ui.runSuspendingTask

internal object DeferredTaskLambda {

    suspend fun run(
        index: Int,
        result: Any?,
        invokeSuspend: Int = 0,
    ): Any? {
        when (index) {
            0 -> return UpdateChecker.fetchLatest()
            // With the default invokeSuspend of 0 this yields false, and any positive count yields
            // true.
            1 -> return invokeSuspend > 0
            2, 7 -> {
                // Refreshes only while membership is not yet marked loaded, unlike the
                // unconditional branch below.
                if (!MembershipStore.loaded.value) MembershipStore.refreshMembership()
                return Unit
            }
            3, 4, 8, 10, 14, 19 -> {
                MembershipStore.refreshMembership()
                return Unit
            }
            5, 6 -> {
                GiftCardRepository.loadGiftCards()
                return Unit
            }
            9 -> return (PaymentLauncher.pendingJob
                ?: CoroutineLauncher.defaultJob()).await()
            11, 12 -> {
                MembershipStore.fetchMembershipStatus()
                MembershipStore.refreshMembership()
                return Unit
            }
            13, 15, 16 -> {
                LibraryDictationRepository.refreshAll()
                return Unit
            }
            17 -> return LibraryDictationRepository.runOrNull(EnStageLoader(1))
            18 -> return LibraryDictationRepository.runOrNull(CnGradeLoader(1))
            else -> {
                runSuspendingTask()
                return Unit
            }
        }
    }
}
