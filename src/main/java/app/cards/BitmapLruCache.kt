/*
 * Limits the cache by total bytes, because each bitmap is sized by its allocationByteCount.
 */
package app.cards

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(
        key: String,
        value: Bitmap,
    ): Int = value.allocationByteCount
}
