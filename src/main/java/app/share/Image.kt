/*
 * Share payload carrying a bitmap together with its file label.
 */
package app.share

import android.graphics.Bitmap

data class Image(
    val bitmap: Bitmap,
    val fileLabel: String,
) : SharePayload
