/*
 * Drives a produceState: it runs BlurBitmapTask on Dispatchers.Default, away from the main thread,
 * and stores the resulting bitmap as the state's value, or null when rendering fails.
 */
package app.gift

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBlurredBitmapTask(
    private val context: Context,
    private val width: Int,
    private val height: Int,
    private val radius: Float,
) : suspend (ProduceStateScope<Bitmap?>) -> Unit {
    override suspend fun invoke(state: ProduceStateScope<Bitmap?>) {
        state.value = withContext(Dispatchers.Default, BlurBitmapTask(context, width, height, radius))
    }
}
