/*
 * Runs one editor background job chosen by kind. Kind 0 reprocesses the image whenever the current
 * stroke snapshot changes and cancels any unfinished run. Kind 1 processes once, and any other
 * kind applies the processed bitmap.
 */
package app.imagecolor

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

internal class ToolSyncJob(
    private val owner: ImageEditorModel,
    private val kind: Int,
) {
    /**
     * Runs one of the editor's background jobs, chosen by [kind].
     */
    suspend fun run() {
        when (kind) {
            0 -> {
                snapshotFlow { owner.getCurrentStroke() }.collectLatest { owner.processImage() }
            }
            1 -> {
                owner.processImage()
            }
            else -> {
                owner.applyProcessedBitmap()
            }
        }
    }
}
