/*
 * Adapts a one-argument callback that launches a job in scope for one mistake. Mode 0 casts the
 * argument to CardCategory; any other mode casts it to a String note id.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.Mistake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MistakeActionCallback(
    val scope: CoroutineScope,
    val store: MistakeRepository,
    val mistake: Mistake,
    val callback: MutableState<*>,
    val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(any: Any) {
        // An argument of the wrong type for the mode throws before anything is launched.
        when (mode) {
            0 -> {
                val status = any as CardCategory
                scope.launch(block = androidx.lifecycle.j0_2(store, mistake, status, callback, null, 25))
            }
            else -> {
                val noteId = any as String
                scope.launch(block = androidx.lifecycle.j0_2(store, mistake, noteId, callback, null, 26))
            }
        }
    }
}
