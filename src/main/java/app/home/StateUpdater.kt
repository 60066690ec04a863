/*
 * Writes a tapped item into a shared MutableState so a composable can react to it, and asks the
 * ClickGuard before every write. The kind only fixes which type the payload is cast to, and each
 * branch then makes the same guarded write.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.guard.ClickGuard
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.LibraryDictationSession
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakeOccurrence
import com.valvito.app.core.model.StudyPlanSubject

// Stores the selected item in the state unless the guard blocks it.
class StateUpdater(
    val guard: ClickGuard,
    val state: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * The cast runs before the guard check, so a payload of the wrong type, or null, throws even
     * when the guard is blocking.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val mistake = p as Mistake
                // When the guard blocks, the call is dropped and the state keeps its previous
                // value.
                if (!guard.isBlocked()) {
                    state.value = mistake
                }
            }
            1 -> {
                val mistake = p as Mistake
                if (!guard.isBlocked()) {
                    state.value = mistake
                }
            }
            2 -> {
                val exam = p as Exam
                if (!guard.isBlocked()) {
                    state.value = exam
                }
            }
            3 -> {
                val exam = p as Exam
                if (!guard.isBlocked()) {
                    state.value = exam
                }
            }
            4 -> {
                val session = p as LibraryDictationSession
                if (!guard.isBlocked()) {
                    state.value = session
                }
            }
            5 -> {
                val occurrence = p as MistakeOccurrence
                if (!guard.isBlocked()) {
                    state.value = occurrence
                }
            }
            else -> {
                // Any kind of 6 or above, or below 0, expects a StudyPlanSubject.
                val subject = p as StudyPlanSubject
                if (!guard.isBlocked()) {
                    state.value = subject
                }
            }
        }
    }
}
