/*
 * Renders a bitmap from the context, size and radius while holding renderMutex, so every render
 * that takes that lock runs one at a time; any thrown failure yields null.
 */
package app.gift

import android.content.Context
import android.graphics.Bitmap
import app.sync.renderMutex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class BlurBitmapTask(
    private val context: Context,
    private val width: Int,
    private val height: Int,
    private val radius: Float,
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? =
        renderMutex.withLock {
            // A failed render yields no bitmap instead of an exception
            runCatching { renderPosterBitmap(context, width, height, radius) }.getOrNull()
        }
}
