/*
 * Pairs a payload with an optional note and optional poster-bitmap producer.
 */
package app.share

import android.graphics.Bitmap

data class ShareContent(
    val payload: SharePayload,
    val note: String?,
    val poster: (() -> Bitmap)?,
)
