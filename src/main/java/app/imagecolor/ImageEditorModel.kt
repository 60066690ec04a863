package app.imagecolor

import android.graphics.Bitmap
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageEditorModel(
    val original: Bitmap,
) {
    private val previewBitmap = mutableStateOf(original)
    private val currentStroke = mutableStateOf<CanvasHelper?>(null)
    private val processing = mutableStateOf(false)
    private val errorMessage = mutableStateOf<String?>(null)
    private val zoom = mutableFloatStateOf(0f)
    private val selection = mutableStateOf<Any?>(null)
    private val points = mutableStateOf<List<Offset>>(emptyList())
    private val strokes = mutableStateOf<Stroke?>(null)
    private val lastTimestamp = mutableStateOf<Offset?>(null)
    private val brushSize = mutableStateOf(BrushSize.Medium)
    private val brushType = mutableStateOf(PaperType.Paper)
    private val colorIndex = mutableStateOf(-1)

    // Source bitmap, its copy scaled down to at most 800 px, and the copy's pixels.
    @Volatile
    private var cachedPixels: Triple<Bitmap, Bitmap, IntArray>? = null

    /**
     * Reuses the cache only for the same Bitmap instance, and a different bitmap replaces it. A
     * 4000x3000 source gives scale 0.2 and an 800x600 copy; sources within 800 px are used as is.
     */
    private fun pixelsFor(bitmap: Bitmap): Triple<Bitmap, Bitmap, IntArray> {
        cachedPixels?.let { if (it.first === bitmap) return it }
        val scale = 800f / max(bitmap.width, bitmap.height)
        val small = if (scale >= 1f) {
            bitmap
        } else {
            // Keeps each side at least 1 px for very thin images.
            val w = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
            val h = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(bitmap, w, h, true)
        }
        val pixels = IntArray(small.width * small.height)
        small.getPixels(pixels, 0, small.width, 0, 0, small.width, small.height)
        return Triple(bitmap, small, pixels).also { cachedPixels = it }
    }

    suspend fun updateBitmap(bitmap: Bitmap) {
        // Same instance, so there is nothing to recompute.
        if (bitmap === getPreviewBitmap()) return
        // On failure the current preview and colour stay as they were.
        val index = runSafely { ColorUtils.dominantColor(bitmap) } ?: return
        previewBitmap.value = bitmap
        colorIndex.value = index
    }

    fun startStroke(next: CanvasHelper) {
        currentStroke.value = next
        zoom.floatValue = 0f
        selection.value = null
        points.value = emptyList()
        setStrokes(null)
        errorMessage.value = null
    }

    fun reset() {
        currentStroke.value = null
        zoom.floatValue = 0f
        selection.value = null
        points.value = emptyList()
        setStrokes(null)
        lastTimestamp.value = null
        errorMessage.value = null
    }

    suspend fun processImage() {
        // Nothing is processed without an active stroke.
        getCurrentStroke() ?: return
        val bitmap = getPreviewBitmap()
        // zoom is the exposure passed to buildGammaLut; 0 leaves the image unchanged.
        val exposure = zoom.floatValue.toDouble()
        val result = runSafely {
            val adjusted = ColorUtils.applyLookup(bitmap, ColorUtils.buildGammaLut(exposure))
            Pair(adjusted, ColorUtils.dominantColor(adjusted))
        } ?: return
        // Clears stroke state first so the new preview is not paired with the old stroke.
        reset()
        previewBitmap.value = result.first
        colorIndex.value = result.second
    }

    fun getBrushRadius(): Float {
        val size = brushSize.value
        val bitmap = getPreviewBitmap()
        // A 1000 px short side with fraction 0.02 gives 20; the result is never below 4.
        val dimension = (min(bitmap.width, bitmap.height) * size.fraction).roundToInt().toFloat()
        return max(4f, dimension)
    }

    fun getPreviewBitmap(): Bitmap = previewBitmap.value

    fun getPoints(): List<Offset> = points.value

    fun getCurrentStroke(): CanvasHelper? = currentStroke.value

    fun isProcessing(): Boolean = processing.value

    suspend fun computeColorIndex() {
        // Works on the scaled copy to keep this cheap. Unlike runSafely, errors propagate here and
        // processing is not set.
        val value = withContext(Dispatchers.Default) {
            ColorUtils.dominantColor(pixelsFor(getPreviewBitmap()).second)
        }
        colorIndex.value = value
    }

    suspend fun applyProcessedBitmap() {
        // Stroke state is cleared even if restoring the original then fails.
        reset()
        val index = runSafely {
            ColorUtils.dominantColor(original)
        } ?: return
        previewBitmap.value = original
        colorIndex.value = index
    }

    fun setStrokes(stroke: Stroke?) {
        strokes.value = stroke
    }

    fun createStroke(position: Offset) {
        lastTimestamp.value = position
        val points = listOf(position)
        val width = getBrushRadius()
        val type = brushType.value
        val color = when (type) {
            PaperType.Paper -> colorIndex.value
            // -1 is opaque white in ARGB, the same value colorIndex starts with.
            PaperType.Fabric -> -1
        }
        setStrokes(
            Stroke(points, width, color),
        )
    }

    fun extendStroke(position: Offset) {
        lastTimestamp.value = position
        // Moving without a stroke starts one at this point.
        val current = strokes.value ?: run {
            createStroke(position)
            return
        }
        val points = current.points
        val distance = (position - points.last()).getDistance()
        // Moves under 2 px are dropped. The distance is measured from the last kept point, so slow
        // drags still add a point once they pass 2 px.
        if (distance >= 2f) {
            val updated = points + position
            setStrokes(
                Stroke(updated, current.width, current.color),
            )
        }
    }

    // Runs the block off the main thread; on failure shows an error message and returns null.
    private suspend fun <T> runSafely(block: () -> T): T? {
        processing.value = true
        errorMessage.value = null
        return try {
            withContext(Dispatchers.Default) { block() }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            errorMessage.value = "图片处理失败（可能是内存不足），请重试"
            null
        } finally {
            // Cleared on every exit, including cancellation.
            processing.value = false
        }
    }
}
