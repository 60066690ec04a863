/*
 * Keeps the state of an image crop: an unrotated source bitmap, its quarter-turn rotation, the
 * displayed bitmap, its size when fitted into viewSize, and a crop rectangle in that fitted space.
 * bitmap, imageSize and cropRect are Compose state, while sourceBitmap, rotation and viewSize are
 * plain fields, so after setting viewSize a caller must call updateCropBounds to refit. cropBitmap
 * maps the rectangle back to bitmap pixels to produce the result.
 */
package app.mistake.ui2

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

class CropState(source: Bitmap) {

    private val bitmapState = mutableStateOf(source)

    /**
     * rotate always turns this original by the full rotation, so repeated turns never resample an
     * already rotated bitmap.
     */
    var sourceBitmap: Bitmap = source

    var rotation = 0

    private val sizeState = mutableStateOf(Size.Zero)

    private val cropState = mutableStateOf(Rect.Zero)

    // Size of the area the image is fitted into
    @set:JvmName("setViewSize")
    var viewSize = Size.Zero

    val bitmap: Bitmap
        get() = this.bitmapState.value

    val imageSize: Size
        get() = this.sizeState.value

    /**
     * Measured in imageSize units from the fitted image's top-left corner, not in bitmap pixels.
     */
    var cropRect: Rect
        get() = this.cropState.value
        set(value) { this.cropState.value = value }

    /**
     * Returns the displayed bitmap itself before any fit, or when the crop spans the whole image
     * within one unit.
     */
    fun cropBitmap(): Bitmap {
        val imageSize = this.imageSize
        if (imageSize.width <= 0.0f || imageSize.height <= 0.0f) {
            return this.bitmap
        }
        val cropRect = this.cropRect
        // The crop rectangle still covers the whole image
        if (cropRect.left <= 1.0f && cropRect.top <= 1.0f && cropRect.width >= imageSize.width - 1.0f && cropRect.height >= imageSize.height - 1.0f) {
            return this.bitmap
        }
        val bitmap = this.bitmap
        // Displayed size to bitmap pixels
        val scale = bitmap.width / imageSize.width
        val left = (cropRect.left * scale).toInt().coerceIn(0, bitmap.width - 1)
        val top = (cropRect.top * scale).toInt().coerceIn(0, bitmap.height - 1)
        val width = (cropRect.width * scale).toInt().coerceAtLeast(1).coerceAtMost(bitmap.width - left)
        val height = (cropRect.height * scale).toInt().coerceAtLeast(1).coerceAtMost(bitmap.height - top)
        if (width < 1 || height < 1) {
            return bitmap
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    /**
     * Fits with one uniform scale, e.g. 4000x3000 in a 1000x1000 view gives min(0.25, 0.333) =
     * 0.25 and imageSize 1000x750. With fitView the crop resets to the whole image; without it, an
     * unchanged size returns early. Does nothing until both bitmap and viewSize are non-empty.
     */
    fun updateCropBounds(fitView: Boolean) {
        val width = this.bitmap.width.toFloat()
        val height = this.bitmap.height.toFloat()
        if (width <= 0.0f || height <= 0.0f || this.viewSize.width <= 0.0f || this.viewSize.height <= 0.0f) {
            return
        }
        val scale = minOf(this.viewSize.width / width, this.viewSize.height / height)
        val imageSize = Size(width * scale, height * scale)
        if (!fitView && imageSize == this.imageSize) {
            return
        }
        val previousSize = this.imageSize
        this.sizeState.value = imageSize
        if (!fitView && previousSize.width > 0.0f && previousSize.height > 0.0f) {
            // Keep the crop rectangle in proportion to the resized image
            val scaleX = imageSize.width / previousSize.width
            val scaleY = imageSize.height / previousSize.height
            val cropRect = this.cropRect
            this.cropState.value = Rect(cropRect.left * scaleX, cropRect.top * scaleY, cropRect.right * scaleX, cropRect.bottom * scaleY)
        } else {
            this.cropState.value = Rect(Offset.Zero, imageSize)
        }
    }

    fun setImage(image: Bitmap) {
        this.sourceBitmap = image
        this.rotation = 0
        this.bitmapState.value = image
        this.updateCropBounds(true)
    }

    /**
     * A rotated image returns to the source and is refitted; otherwise only the crop goes back to
     * the full image at the current size.
     */
    fun reset() {
        if (this.rotation != 0) {
            this.rotation = 0
            this.bitmapState.value = this.sourceBitmap
            this.updateCropBounds(true)
        } else {
            this.cropState.value = Rect(Offset.Zero, this.imageSize)
        }
    }

    fun rotate(clockwise: Boolean) {
        val previousSize = this.imageSize
        val previousCrop = this.cropRect
        // Adding 3 turns counterclockwise while staying in 0..3, e.g. 0 becomes 3.
        val rotation = (this.rotation + if (clockwise) 1 else 3) % 4
        var rotated = this.sourceBitmap
        if (rotation % 4 != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotation * 90.0f)
            val source = this.sourceBitmap
            // If creating the rotated bitmap throws, the method returns with no state changed.
            rotated = runCatching {
                Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            }.getOrNull() ?: return
        }
        this.rotation = rotation
        this.bitmapState.value = rotated
        this.updateCropBounds(true)
        if (previousSize.width <= 0.0f || previousSize.height <= 0.0f) {
            return
        }
        val imageSize = this.imageSize
        // Crop rectangle as fractions of the previous image, turned by a quarter
        var left = previousCrop.left / previousSize.width
        var top = previousCrop.top / previousSize.height
        val width = previousCrop.width / previousSize.width
        val height = previousCrop.height / previousSize.height
        // Clockwise maps a normalized point (x, y) to (1 - y, x); counterclockwise maps it to (y,
        // 1 - x).
        if (clockwise) {
            top = 1.0f - (top + height)
        }
        if (!clockwise) {
            left = 1.0f - (left + width)
        }
        // Width and height swap. Example: a 400x300 image cropped to (100, 30, 300, 180) has
        // fractions left 0.25, top 0.1, width 0.5, height 0.5; clockwise, top becomes 0.4, and a
        // 300x400 refit gives (120, 100, 270, 300).
        this.cropState.value = Rect(imageSize.width * top, imageSize.height * left, imageSize.width * (top + height), imageSize.height * (left + width))
    }
}
