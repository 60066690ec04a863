/*
 * Helpers for gift-card images: a cache slot for the paper and ribbon bitmaps, decoding one image
 * from the app's assets, and writing a bitmap into the shared Pictures collection through
 * MediaStore. Both functions turn any exception into null or false rather than throwing.
 */
package app.gift

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/** 礼品卡的纸张与丝带素材。 */
data class GiftAssets(val paper: Bitmap, val ribbon: Bitmap)

/** 已加载的礼品卡素材；两张都加载成功才填上。 */
@Volatile
var cachedProvider: GiftAssets? = null

/** 从 assets 解码一张图；读不到或解不出时返回 null。 */
fun loadAssetBitmap(context: Context, path: String): Bitmap? =
    runCatching { context.assets.open(path).use { BitmapFactory.decodeStream(it) } }.getOrNull()

/** 把图存进系统相册（Pictures），成功返回 true。 */
fun saveBitmapToGallery(context: Context, bitmap: Bitmap, title: String): Boolean = runCatching {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$title.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // The RELATIVE_PATH column exists only from API 29, so older versions omit it.
        if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
    // The result is compress's own success flag; a null stream throws here and ends as false.
    context.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}.getOrDefault(false)
