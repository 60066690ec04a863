/*
 * Runs a save step only when triggered without prior confirmation: it clears the saving state,
 * reports true through onSaved, then launches the remaining work in scope.
 */
package app.imagecolor

import androidx.lifecycle.ViewModelCoroutine
import app.feed.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhotoEditorSaveAction(
    val confirmed: Boolean,
    val onSaved: Function1<Boolean, Unit>,
    val scope: CoroutineScope,
    val savingState: MutableState<Boolean?>,
    val editState: Function2<Any?, Any?, Any>,
    val editor: PhotoEditState,
    val onDone: Function0<Unit>
) : Function0<Unit> {
override fun invoke() {
        // When confirmed is true, nothing happens.
        if (!confirmed) {
            savingState.value = null
            onSaved.invoke(true)
            // The launch comes after the reset, so the coroutine starts while savingState is null.
            scope.launch(
                block = ViewModelCoroutine(
                    editState,
                    editor,
                    onDone,
                    onSaved,
                    savingState,
                    null,
                    29
                )
            )
        }
    }
}
