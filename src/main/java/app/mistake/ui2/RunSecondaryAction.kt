/*
 * Callback that clears the previous result, shows a recognising status, then runs cropBitmap
 * inside the quota gate in a new coroutine, publishing its output and clearing the status.
 */
package app.mistake.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.ui.mistakes.QuotaGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RunSecondaryAction(private val state: ImageCropperState, private val scope: CoroutineScope, private val result: MutableState<Bitmap?>, private val status: MutableState<String?>, private val quotaGate: QuotaGate, private val onDone: () -> Unit) : (ImageCropSecondaryAction) -> Unit {
    override fun invoke(action: ImageCropSecondaryAction) {
        // The bitmap is captured before launching, so later changes to the cropper state do not
        // affect this run.
        val bmp = state.bitmap
        result.value = null
        status.value = "识别中…"
        scope.launch {
            quotaGate.run(onDone, action) {
                val out = cropBitmap(bmp, action)
                result.value = out
                status.value = null
            }
        }
    }
}
