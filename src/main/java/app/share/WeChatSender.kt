/*
 * Sends images, web pages and files to WeChat through one lazily created IWXAPI. Each share method
 * prepares a WXMediaMessage, doing the heavy work on Dispatchers.IO. It rejects cases it cannot
 * send by calling onResult with Failed, then passes the message to sendToWeChat. sendToWeChat
 * checks that WeChat is installed, stores onResult in ShareHelper.callback and fires the request.
 * A result after a successful start is not returned here but must arrive through
 * ShareHelper.callback, which keeps only the latest request's callback.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.valvito.app.R
import com.valvito.app.feature.print.PosterCompressor
import app.share.ShareTarget as CanvasHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信分享工具，通过 [WeChatSender] 单例访问。
 *
 * - 发消息：图片 / 网页 / 文件
 * - 结果经 [ShareHelper.callback] 回调给调用方。
 */
class WeChatSender {
    companion object {
        val instance = WeChatSender()

        @Volatile private var api: IWXAPI? = null

        /**
         * 把位图缩到 200px 宽、铺白底，按质量 85/70/50/30 依次压成 JPEG，
         * 返回第一个不超过 32KB 的结果；都超过则返回 null。
         */
        fun compressToJpeg(bitmap: Bitmap): ByteArray? {
            val targetWidth = 200
            // Keeps the aspect ratio: 1000x600 gives 200x120, while a very wide 1000x1 image would
            // give 0, which is raised to 1.
            val targetHeight = (bitmap.height * targetWidth / bitmap.width.toFloat()).toInt().coerceAtLeast(1)
            val scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
            val flattened = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)
                // JPEG has no alpha, so the canvas is painted white before the scaled image is
                // drawn over it.
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(scaled, 0f, 0f, null)
            }
            for (quality in intArrayOf(85, 70, 50, 30)) {
                val bytes = ByteArrayOutputStream().use { out ->
                    flattened.compress(Bitmap.CompressFormat.JPEG, quality, out)
                    out.toByteArray()
                }
                // Stops at the first quality within 32 * 1024 = 32768 bytes, trying lower
                // qualities only while the output is larger.
                if (bytes.size <= 32 * 1024) return bytes
            }
            return null
        }
    }
    fun sendToWeChat(
        context: Context,
        message: WXMediaMessage,
        scene: CanvasHelper,
        transaction: String,
        onResult: (ShareResult) -> Unit,
    ) {
        val api = context.shareApi()
        if (!api.isWXAppInstalled) {
            onResult(ShareResult.Failed("没装微信"))
            return
        }
        val req = SendMessageToWX.Req().apply {
            // A timestamp suffix makes each request's transaction distinct, for example "file-"
            // followed by the current milliseconds.
            this.transaction = "$transaction-${System.currentTimeMillis()}"
            this.message = message
            this.scene = when (scene) {
                CanvasHelper.SESSION -> SendMessageToWX.Req.WXSceneSession
                CanvasHelper.TIMELINE -> SendMessageToWX.Req.WXSceneTimeline
            }
        }
        // 先登记回调再拉起微信；拉起失败就撤销登记。
        synchronized(ShareHelper.defaultInstance) { ShareHelper.callback = onResult }
        // There is a single callback slot, so starting another share before this one reports back
        // replaces onResult.
        val started = api.sendReq(req)
        if (!started) {
            synchronized(ShareHelper.defaultInstance) { ShareHelper.callback = null }
            // On failure onResult is called directly rather than through callback, since the slot
            // was just cleared.
            onResult(ShareResult.Failed("拉不起微信，请稍后再试"))
        }
    }

    fun Context.shareApi(): IWXAPI {
        // Double-checked creation: the lock is taken only while api is still null, and
        // applicationContext keeps the instance from holding on to an Activity.
        api?.let { return it }
        return synchronized(this@WeChatSender) {
            api ?: run {
                val instance = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID", /* checkSignature = */ false)
                // Registers the app id with WeChat before the instance is stored for later sendReq
                // calls.
                instance.registerApp("YOUR_WECHAT_APP_ID")
                api = instance
                instance
            }
        }
    }

    suspend fun shareFile(
        context: Context,
        bytes: ByteArray,
        title: String,
        extension: String,
        scene: CanvasHelper,
        onResult: (ShareResult) -> Unit,
    ) {
        // 文件消息只能发给微信好友
        if (scene != CanvasHelper.SESSION) {
            onResult(ShareResult.Failed("朋友圈发不了文件，请选「微信好友」"))
            return
        }
        // 文件上限 10MB
        if (bytes.size > 10 * 1000 * 1000) {
            // The limit is decimal, 10,000,000 bytes, so a 10,000,001-byte file is refused.
            onResult(ShareResult.Failed("文件超过 10MB，微信发不了"))
            return
        }
        // The thumbnail is null if the logo fails to decode or no quality fits in 32 KB; the
        // message is still sent without thumbData.
        val thumb = withContext(Dispatchers.IO) {
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.share_card_logo,
            )?.let { compressToJpeg(it) }
        }
        val message = WXMediaMessage(WXFileObject(bytes)).apply {
            // Appends the extension only when it is missing: "report" with pdf becomes report.pdf,
            // and "report.pdf" stays as it is.
            this.title = if (title.endsWith(".$extension")) title else "$title.$extension"
            this.thumbData = thumb
        }
        sendToWeChat(
            context,
            message,
            scene,
            transaction = "file",
            onResult,
        )
    }

    suspend fun shareImage(
        context: Context,
        bitmap: Bitmap,
        scene: CanvasHelper,
        onResult: (ShareResult) -> Unit,
    ) {
        // Compression runs off the main thread, and a null result means the poster could not be
        // prepared.
        val prepared = withContext(Dispatchers.IO) { PosterCompressor.compressPoster(bitmap) }
        if (prepared == null) {
            onResult(ShareResult.Failed("图片太大，发不出去"))
            return
        }
        // The pair's first element is the image data and the second is the thumbnail.
        val message = WXMediaMessage(WXImageObject(prepared.first)).apply { thumbData = prepared.second }
        sendToWeChat(
            context,
            message,
            scene,
            transaction = "image",
            onResult,
        )
    }

    suspend fun shareWebpage(
        context: Context,
        url: String,
        title: String,
        description: String,
        scene: CanvasHelper,
        onResult: (ShareResult) -> Unit,
    ) {
        val thumb = withContext(Dispatchers.IO) {
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.share_card_logo,
            )?.let { compressToJpeg(it) }
        }
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url }).apply {
            // Long text is cut rather than rejected: a 300-char description keeps only its first
            // 240 chars.
            this.title = title.take(120)
            this.description = description.take(240)
            this.thumbData = thumb
        }
        sendToWeChat(
            context,
            message,
            scene,
            transaction = "webpage",
            onResult,
        )
    }
}
