/*
 * Decodes bundled images by mode: a logo thumbnail for modes 0 and 1, the cached gift-card paper
 * and ribbon for mode 2, or, for any other mode, saving the service QR image to the gallery.
 */
package app.share

import android.content.Context
import android.graphics.BitmapFactory
import app.gift.GiftAssets
import app.gift.cachedProvider
import app.gift.loadAssetBitmap
import app.gift.saveBitmapToGallery
import com.valvito.app.R

/**
 * 按 mode 加载分享相关资源：
 * 0、1 为分享缩略图，2 为礼品卡素材，其余为把客服二维码存进相册。
 */
class ShareAssetLoader(private val context: Context, private val mode: Int) {
    /**
     * The result type depends on mode: ByteArray? for 0 and 1, GiftAssets? for 2, and Boolean
     * otherwise, so callers must cast according to the mode they passed.
     */
    fun invokeSuspend(): Any? {
        return when (mode) {
            0 -> BitmapFactory.decodeResource(context.resources, R.drawable.share_card_logo)?.let { WeChatSender.compressToJpeg(it) }
            1 -> BitmapFactory.decodeResource(context.resources, R.drawable.share_card_logo)?.let { WeChatSender.compressToJpeg(it) }
            2 -> {
                // 礼品卡素材只加载一次，之后复用缓存。
                val appContext = context.applicationContext
                // The elvis covers the whole chain: if either asset fails to load, the result is
                // null and nothing is cached, so the next call tries again.
                cachedProvider ?: loadAssetBitmap(appContext, "gift-card/paper.webp")
                    ?.let { paper ->
                        loadAssetBitmap(appContext, "gift-card/ribbon.webp")?.let { ribbon ->
                            GiftAssets(paper, ribbon).also { cachedProvider = it }
                        }
                    }
            }
            else -> BitmapFactory.decodeResource(context.resources, R.drawable.wecom_service_qr)
                ?.let { saveBitmapToGallery(context, it, "错题管家客服企业微信") } == true
        }
    }
}
