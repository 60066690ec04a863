/*
 * Deletes one dictation session through the repository, removes it from the shown list, then
 * reloads the summary. The steps run in order, so a failed delete leaves the list unchanged. Any
 * failure other than cancellation shows an error message instead of propagating.
 */
package app.review.ui2

import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.LibraryDictationSession
import app.ui2.ToastState as MessageHost
import app.exam.LibraryDictationRepository as LibraryRepository
import java.util.concurrent.CancellationException

class DeleteDictationSessionTask(
    private val libraryDictationSession: LibraryDictationSession,
    private val summaryId: String,
    private val sessions: MutableState<List<LibraryDictationSession>?>,
    private val messageHost: MessageHost
) {

    suspend operator fun invoke() {
        try {
            LibraryRepository.deleteSession(libraryDictationSession.id)
            // A null list stays null. Every entry with the deleted id is dropped.
            sessions.value = sessions.value?.filter { it.id != libraryDictationSession.id }
            LibraryRepository.loadSummary(summaryId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            messageHost.showError("删除失败，请稍后再试")
        }
    }
}
