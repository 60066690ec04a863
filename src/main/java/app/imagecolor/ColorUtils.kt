/*
 * Color helpers for bitmaps: a weighted luminance, an exposure lookup table that is applied to
 * each RGB channel while alpha is kept, and a dominant color drawn from the brighter half of a
 * small copy.
 */
package app.imagecolor

import android.graphics.Bitmap
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

internal object ColorUtils {
    fun luminance(color: Int): Double {
        val b = color and 0xFF
        val g = (color ushr 8) and 0xFF
        val r = (color ushr 16) and 0xFF
        // The weights add up to 1, so the result stays in 0..255.
        return 0.7152 * g + 0.2126 * r + 0.0722 * b
    }

    fun applyLookup(bitmap: Bitmap, lut: IntArray): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Strips of at most 128 rows bound the buffer; a 300-row image runs as 128, 128 and 44
        // rows.
        val buffer = IntArray(width * min(128, height))
        var y = 0
        while (y < height) {
            val rows = min(128, height - y)
            bitmap.getPixels(buffer, 0, width, 0, y, width, rows)
            applyLookupToPixels(buffer, lut, width * rows)
            out.setPixels(buffer, 0, width, 0, y, width, rows)
            y += rows
        }
        return out
    }

    fun applyLookupToPixels(buffer: IntArray, lut: IntArray, size: Int) {
        for (index in 0 until size) {
            val color = buffer[index]
            buffer[index] =
                (color and -0x1000000) or
                (lut[(color ushr 16) and 0xFF] shl 16) or
                (lut[(color ushr 8) and 0xFF] shl 8) or
                lut[color and 0xFF]
        }
    }

    fun buildGammaLut(exposure: Double): IntArray {
        // Linear light is scaled by 2^(1.5·exposure): exposure 1 gives about 2.83, and exposure 0
        // gives 1 and a table that maps each value to itself.
        val factor = 2f.toDouble().pow(exposure * 1.5)
        val lut = IntArray(256)
        for (i in 0..255) {
            val normalized = i / 255.0
            val linear = if (normalized <= 0.04045) {
                normalized / 12.92
            } else {
                ((normalized + 0.055) / 1.055).pow(2.4)
            }
            val adjusted = (linear * factor).coerceIn(0.0, 1.0)
            val encoded = if (adjusted <= 0.0031308) adjusted * 12.92 else 1.055 * adjusted.pow(1.0 / 2.4) - 0.055
            lut[i] = (encoded * 255.0).roundToInt().coerceIn(0, 255)
        }
        return lut
    }

    fun dominantColor(bitmap: Bitmap): Int {
        val width = 32
        val scaled = Bitmap.createScaledBitmap(bitmap, width, width, true)
        val pixels = IntArray(width * width)
        scaled.getPixels(pixels, 0, width, 0, 0, width, width)
        val sorted = pixels.sortedWith { a, b ->
            luminance(a).compareTo(luminance(b))
        }.drop(512)
        return -0x1000000 or
            (channelMedian(16, sorted) shl 16) or
            (channelMedian(8, sorted) shl 8) or
            channelMedian(0, sorted)
    }

    fun channelMedian(i: Int, list: List<Int>): Int {
        val values = list.map { (it ushr i) and 0xFF }
        // Channels are sorted separately, so the result need not match any one pixel.
        return values.sorted()[list.size / 2]
    }
}
