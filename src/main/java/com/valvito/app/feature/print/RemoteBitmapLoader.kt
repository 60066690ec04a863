/*
 * Downloads an image from url and decodes it to a Bitmap, returning null on any thrown failure via
 * runCatching. Kind 0 decodes the raw stream as it is. Kind 1 and the default kind read all the
 * bytes, decode only the bounds first, then decode again with a power-of-two sample size; the
 * default kind also rescales so the longest side is at most 3000.
 */
package com.valvito.app.feature.print

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

class RemoteBitmapLoader(val url: String, val kind: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            1 -> runCatching {
                val bytes = URL(url).openConnection()
                    .apply {
                        connectTimeout = 10_000
                        readTimeout = 15_000
                    }
                    .getInputStream()
                    .use { it.readBytes() }
                val bounds = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                val longestSide = maxOf(bounds.outWidth, bounds.outHeight)
                // This return leaves invoke itself with null; it happens when the bytes give no
                // image bounds.
                if (longestSide <= 0) return null
                // Downsample by powers of two until the longest side fits.
                var inSampleSize = 1
                // For example, a 5000-pixel side goes 5000, 2500, then 1250 fits, so inSampleSize
                // is 4.
                while (longestSide / inSampleSize > 1600) inSampleSize *= 2
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply {
                    this.inSampleSize = inSampleSize
                })
            }.getOrNull()

            else -> runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                val data = try {
                    connection.inputStream.use { it.readBytes() }
                } finally {
                    // disconnect runs even when reading throws, and the exception still reaches
                    // runCatching.
                    connection.disconnect()
                }
                val bmpOptions = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeByteArray(data, 0, data.size, bmpOptions)
                val maxDim = maxOf(bmpOptions.outWidth, bmpOptions.outHeight)
                if (maxDim <= 0) return@runCatching null
                var sample = 1
                // Halving stops before the side would drop under 3000: a 10000 side gives sample 2
                // (5000), and a 4000 side gives sample 1.
                while (maxDim / (sample * 2) >= 3000) sample *= 2
                val sampledOptions = BitmapFactory.Options().apply {
                    inSampleSize = sample
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                val sampled = BitmapFactory.decodeByteArray(data, 0, data.size, sampledOptions)
                    ?: return@runCatching null
                val sampledMax = maxOf(sampled.width, sampled.height)
                if (sampledMax <= 3000) return@runCatching sampled
                // Exact final scale: 5000 becomes 3000 at 0.6, and 4000 x 3000 becomes 3000 x
                // 2250; coerceAtLeast keeps very thin images at least 1 pixel wide.
                val scale = 3000f / sampledMax
                val width = (sampled.width * scale).roundToInt().coerceAtLeast(1)
                val height = (sampled.height * scale).roundToInt().coerceAtLeast(1)
                Bitmap.createScaledBitmap(sampled, width, height, true)
            }.getOrNull()
        }
    }

}
