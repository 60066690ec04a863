/*
 * Starts one automatic photo adjustment at a time. Calls are ignored while busy or while an editor
 * model is already open. Otherwise it builds a model from the current bitmap, publishes it, then
 * runs colour correction or whitening in a coroutine. A failure closes the model again, and busy
 * is cleared in every outcome.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState
import app.imagecolor.ImageEditorModel
import app.imagecolor.PhotoEditState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartAdjustAction(
    private val state: ImageCropperState,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val toolState: MutableState<ImageEditorModel?>
) : (PhotoEditState.Tool) -> Unit {
    override fun invoke(mode: PhotoEditState.Tool) {
        if (!busy.value && toolState.value == null) {
            // Set synchronously before launching, so a second call arriving before the coroutine
            // starts is rejected.
            busy.value = true
            val model = ImageEditorModel(state.currentBitmap)
            scope.launch {
                toolState.value = model
                try {
                    when (mode) {
                        PhotoEditState.Tool.COLOR -> model.autoColorCorrect()
                        PhotoEditState.Tool.WHITENING -> model.autoWhitening()
                    }
                } catch (e: Exception) {
                    toolState.value = null
                } finally {
                    busy.value = false
                }
            }
        }
    }
}
