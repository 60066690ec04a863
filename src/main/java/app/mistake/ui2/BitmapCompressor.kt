/*
 * Turns a bitmap into JPEG bytes. compressToJpeg first scales the bitmap down so that its longer
 * side is at most 2000 pixels, keeping the aspect ratio. It then encodes the result at quality 75
 * into an in-memory stream.
 */
package app.mistake.ui2

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

object BitmapCompressor {
    private const val MAX_DIMENSION = 2000
    private const val JPEG_QUALITY = 75

    fun compressToJpeg(bitmap: Bitmap): ByteArray {
        val limited = resizeIfNeeded(bitmap, MAX_DIMENSION)
        return ByteArrayOutputStream().use { stream ->
            limited.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
            stream.toByteArray()
        }
    }

    private fun resizeIfNeeded(bitmap: Bitmap, limit: Int): Bitmap {
        val longestSide = maxOf(bitmap.width, bitmap.height)
        if (longestSide <= limit) return bitmap
        // Example: 4000x3000 gives scale 0.5, so the result is 2000x1500.
        val scale = limit.toFloat() / longestSide
        val width = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
