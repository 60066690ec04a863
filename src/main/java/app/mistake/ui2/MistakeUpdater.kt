/*
 * A callback that stores a received Mistake in the shared state, but drops it while the guard
 * reports pending. Both kind branches behave the same.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState
import app.tag.model.PendingLogin
import com.valvito.app.core.model.Mistake

internal class MistakeUpdater(
    private val guard: PendingLogin,
    private val mistakeState: MutableState<Mistake?>,
    private val kind: Int,
) : (Mistake) -> Unit {

    override fun invoke(mistake: Mistake) {
        when (kind) {
            0 -> if (!guard.isPending()) mistakeState.value = mistake
            else -> if (!guard.isPending()) mistakeState.value = mistake
        }
    }

}
