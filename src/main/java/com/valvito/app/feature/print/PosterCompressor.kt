/*
 * Turns a poster bitmap into the two byte arrays a WeChat image share needs, or null when either
 * limit fails.
 */
package com.valvito.app.feature.print

import android.graphics.Bitmap
import app.share.WeChatSender
import java.io.ByteArrayOutputStream

/** 海报发微信前的压缩。 */
object PosterCompressor {
    /**
     * 海报压成 JPEG（质量 90）作图片本体，另配 [WeChatSender.compressToJpeg] 的缩略图；
     * 本体超过微信图片上限 25MB 或缩略图压不到 32KB 时返回 null。
     */
    fun compressPoster(bitmap: Bitmap): Pair<ByteArray, ByteArray>? {
        val image = ByteArrayOutputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.toByteArray()
        }
        // The limit is 25 × 1024 × 1024 = 26,214,400 bytes. The body is checked first, so an
        // oversized poster never has its thumbnail made.
        if (image.size > 25 * 1024 * 1024) return null
        val thumb = WeChatSender.compressToJpeg(bitmap) ?: return null
        return image to thumb
    }
}
