/*
 * Holds the photo editor's Compose state: the shown bitmap, the open mode, the level, a brightness
 * preview, strokes and the paper color. A mode is opened with enterMode, and its level and strokes
 * are edited. applyChanges then renders them on Dispatchers.Default through runSafely, and cancel
 * clears the mode before the result is shown. pixelsFor keeps one downscaled copy of the current
 * bitmap for previews and color sampling.
 */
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

class ImageEditorModel(
    val originalBitmap: Bitmap,
) {
    private val previewBitmap = mutableStateOf(originalBitmap)
    private val currentStroke = mutableStateOf<EditMode?>(null)
    private val processing = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    // The slider's value, -1..1; 0 leaves the image unchanged.
    val level = mutableFloatStateOf(0f)
    /**
     * Brightness preview from updatePreview, read through brightnessPreview; null when no preview
     * applies.
     */
    private val selection = mutableStateOf<Bitmap?>(null)
    val strokesState = mutableStateOf<List<Stroke>>(emptyList())
    val activeStrokeState = mutableStateOf<Stroke?>(null)
    private val lastTimestamp = mutableStateOf<Offset?>(null)
    val strokeSize = mutableStateOf(BrushSize.Medium)
    val brushPreset = mutableStateOf(PaperType.Paper)
    val paperColor = mutableStateOf(-1)

    // Source bitmap, its copy scaled down to at most 800 px, and the copy's pixels.
    @Volatile
    private var cachedPixels: Triple<Bitmap, Bitmap, IntArray>? = null

    /**
     * Returns the cached triple when the same bitmap instance is asked for again; otherwise a new
     * entry replaces it. A 4000×3000 photo gets scale 0.2 and an 800×600 copy, while a photo whose
     * longer side is at most 800 is used as is.
     */
    private fun pixelsFor(bitmap: Bitmap): Triple<Bitmap, Bitmap, IntArray> {
        cachedPixels?.let { if (it.first === bitmap) return it }
        val scale = 800f / max(bitmap.width, bitmap.height)
        val small = if (scale >= 1f) {
            bitmap
        } else {
            val w = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
            val h = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(bitmap, w, h, true)
        }
        val pixels = IntArray(small.width * small.height)
        small.getPixels(pixels, 0, small.width, 0, 0, small.width, small.height)
        return Triple(bitmap, small, pixels).also { cachedPixels = it }
    }

    suspend fun updateBitmap(bitmap: Bitmap) {
        // Compared by identity, so an equal but distinct bitmap is still processed.
        if (bitmap === this.bitmap) return
        // The color is computed first; if that fails, the shown bitmap stays unchanged.
        val index = runSafely { ColorUtils.dominantColor(bitmap) } ?: return
        previewBitmap.value = bitmap
        paperColor.value = index
    }

    fun enterMode(next: EditMode) {
        currentStroke.value = next
        level.floatValue = 0f
        selection.value = null
        strokesState.value = emptyList()
        setStrokes(null)
        errorMessage.value = null
    }

    fun cancel() {
        currentStroke.value = null
        level.floatValue = 0f
        selection.value = null
        strokesState.value = emptyList()
        setStrokes(null)
        lastTimestamp.value = null
        errorMessage.value = null
    }

    suspend fun applyChanges() {
        // Nothing is processed without an open mode.
        val mode = mode ?: return
        val bitmap = bitmap
        // level is the amount of the mode's effect (the exposure for brightness); 0 leaves the image unchanged.
        val exposure = level.floatValue.toDouble()
        // Mode, level and strokes are read before the background work starts; on failure the mode
        // stays open and the error is shown.
        val result = runSafely(BitmapRenderAction(mode, bitmap, exposure, strokes)) ?: return
        // Clears the mode first so the new bitmap is not paired with the old mode.
        cancel()
        previewBitmap.value = result.first
        // A null second value keeps the current paper color.
        paperColor.value = result.second ?: paperColor.value
    }

    /**
     * The brightness preview: [factor] applied to the photo's scaled copy, or none for no factor or 0. A
     * preview that is done after brightness mode has closed is dropped.
     */
    suspend fun updatePreview(factor: Float?) {
        if (factor == null || factor == 0f) {
            selection.value = null
            return
        }
        // Captured before switching threads, so the preview belongs to the bitmap shown at call
        // time.
        val source = bitmap
        val preview = withContext(Dispatchers.Default) {
            val (_, small, pixels) = pixelsFor(source)
            // Copied because the cached array is reused by later previews and must not change.
            val adjusted = pixels.copyOf()
            ColorUtils.applyLookupToPixels(adjusted, ColorUtils.buildGammaLut(factor.toDouble()), adjusted.size)
            Bitmap.createBitmap(adjusted, small.width, small.height, Bitmap.Config.ARGB_8888)
        }
        if (mode == EditMode.Brightness) selection.value = preview
    }

    fun getBrushRadius(): Float {
        val size = strokeSize.value
        val bitmap = bitmap
        // A fraction of 0.05 on a 1000×800 photo gives 40; the result never drops below 4.
        val dimension = (min(bitmap.width, bitmap.height) * size.fraction).roundToInt().toFloat()
        return max(4f, dimension)
    }

    val bitmap: Bitmap get() = previewBitmap.value

    val strokes: List<Stroke> get() = strokesState.value

    // The eraser's last point on the photo while a finger draws.
    fun getCurrentStrokeFlow() = lastTimestamp

    val mode: EditMode? get() = currentStroke.value

    val isProcessing: Boolean get() = processing.value

    val brightnessPreview: Bitmap? get() = selection.value

    fun resetLevel() {
        level.floatValue = 0f
    }

    fun updateLevel(value: Float) {
        level.floatValue = value
    }

    fun undoStroke() {
        // Removes the last finished stroke; an empty list stays empty.
        strokesState.value = strokesState.value.dropLast(1)
    }

    suspend fun computeColorIndex() {
        // Samples the cached downscaled copy; failures are not caught here and reach the caller.
        val value = withContext(Dispatchers.Default) {
            ColorUtils.dominantColor(pixelsFor(bitmap).second)
        }
        paperColor.value = value
    }

    suspend fun restore() {
        // The mode is closed even if computing the color then fails, in which case the current
        // bitmap stays.
        cancel()
        val index = runSafely {
            ColorUtils.dominantColor(originalBitmap)
        } ?: return
        previewBitmap.value = originalBitmap
        paperColor.value = index
    }

    fun setStrokes(stroke: Stroke?) {
        // Only replaces the stroke in progress; finished strokes in strokesState are untouched.
        activeStrokeState.value = stroke
    }

    /**
     * Starts a one-point stroke with the current brush radius and a color picked by brushPreset.
     */
    fun createStroke(position: Offset) {
        lastTimestamp.value = position
        val points = listOf(position)
        val width = getBrushRadius()
        val type = brushPreset.value
        val color = when (type) {
            PaperType.Paper -> paperColor.value
            // -1 is opaque white in ARGB, the same value paperColor starts with.
            PaperType.White -> -1
        }
        setStrokes(
            Stroke(points, width, color),
        )
    }

    fun extendStroke(position: Offset) {
        lastTimestamp.value = position
        // Without an active stroke, the point starts a new one instead.
        val current = activeStrokeState.value ?: run {
            createStroke(position)
            return
        }
        val points = current.points
        val distance = (position - points.last()).getDistance()
        // Points within 2 px of the last point are skipped: from (10,10), the point (11,11) lies
        // about 1.41 away and is dropped.
        if (distance >= 2f) {
            val updated = points + position
            setStrokes(
                Stroke(updated, current.width, current.color),
            )
        }
    }

    // Runs the block off the main thread; on failure shows an error message and returns null.
    private suspend fun <T> runSafely(block: () -> T): T? {
        // processing stays true for the whole run and is cleared in finally, even on cancellation.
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
            processing.value = false
        }
    }
}
