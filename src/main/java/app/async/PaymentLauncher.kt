/*
 * Launches an Alipay or WeChat payment from a suspend call and turns each SDK's answer into a
 * PayResult. The Alipay path runs the blocking SDK call on the IO dispatcher and maps its
 * resultStatus string. The WeChat path checks the parameters and registers the app. It then parks
 * a CompletableDeferred in pendingJob and suspends until that deferred receives a result code or
 * five minutes pass. In this object, each swap or cancel of pendingJob happens under LOCK, so only
 * the latest WeChat request stays awaited.
 */
package app.async

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.alipay.sdk.app.PayTask
import com.valvito.app.core.model.AppPayParams
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 支付拉起
 *
 * 支付宝与微信两条通路返回同一种 [PayResult]，调用方不用再区分具体哪个通路。
 */
object PaymentLauncher {

    /**
     * Held while pendingJob and wechatAppId change.
     */
    private val LOCK = Any()

    /** 当前在途微信支付使用的 appId。 */
    @Volatile
    var wechatAppId: String = ""

    /** 等待微信支付结果码的在途请求。 */
    var pendingJob: CompletableDeferred<Int>? = null

    suspend fun payWithAlipay(context: Context, orderString: String): PayResult {
        // 沿 ContextWrapper 找到 Activity，作为支付宝 SDK 的宿主。
        val activity = context.unwrapActivity()
            ?: return Failed("无法唤起支付宝，请重试")
        val resultMap = withContext(Dispatchers.IO) {
            // payV2 会阻塞，放到 IO 线程执行。
            PayTask(activity).payV2(orderString, true)
        }
        if (resultMap == null) return Failed("唤起支付宝失败，请稍后重试")
        // Statuses 8000 and 6004 both map to Pending; any status not listed, including a missing
        // key, yields Failed.
        return when (resultMap["resultStatus"]) {
            "9000" -> Succeeded
            "8000" -> Pending
            "6004" -> Pending
            "6001" -> Cancelled
            else -> Failed("支付未完成，请重试或换一种支付方式")
        }
    }

    suspend fun payWithWeChat(context: Context, params: AppPayParams): PayResult {
        val appId = params.appId
        val prepayId = params.prepayId
        val sign = params.sign
        // All three of appId, prepayId and sign must be non-blank before the WeChat SDK is
        // touched.
        if (appId.isNullOrBlank() || prepayId.isNullOrBlank() || sign.isNullOrBlank()) {
            return Failed("微信支付参数不完整，请稍后重试")
        }
        val wxapi = WXAPIFactory.createWXAPI(context.applicationContext, appId, false)
        if (!wxapi.registerApp(appId)) return Failed("微信支付初始化失败，请稍后重试")
        if (!wxapi.isWXAppInstalled) return Failed("没有检测到微信，请改用支付宝")

        val request = PayReq().apply {
            this.appId = appId
            partnerId = params.partnerId
            this.prepayId = params.prepayId
            packageValue = params.packageName
            nonceStr = params.nonceStr
            timeStamp = params.timestamp
            this.sign = params.sign
        }

        // 先取消上次遗留的等待，再登记本次 appId 与等待对象，然后 sendReq 唤起；
        // sendReq 失败时立即撤销本次等待。
        val job = synchronized(LOCK) {
            // Cancelling a superseded deferred makes the earlier call's await throw
            // CancellationException, which the timeout catch below does not handle.
            pendingJob?.cancel()
            wechatAppId = appId
            CompletableDeferred<Int>().also { pendingJob = it }
        }
        val sent = wxapi.sendReq(request)
        if (!sent) {
            synchronized(LOCK) {
                pendingJob?.cancel()
                pendingJob = null
            }
            return Failed("唤起微信失败，请重试或换一种支付方式")
        }
        return try {
            // 300_000 ms is five minutes; the deferred must receive a BaseResp error code before
            // then.
            val code = withTimeout(300_000L) { job.await() }
            when (code) {
                BaseResp.ErrCode.ERR_OK -> Succeeded
                BaseResp.ErrCode.ERR_USER_CANCEL -> Cancelled
                else -> Failed("支付未完成，请重试或换一种支付方式")
            }
        } catch (e: TimeoutCancellationException) {
            // On timeout the wait is dropped and the outcome is reported as Pending rather than
            // Failed.
            synchronized(LOCK) {
                pendingJob?.cancel()
                pendingJob = null
            }
            Pending
        }
    }

    private fun Context.unwrapActivity(): Activity? {
        // 沿 baseContext 一路查找第一个 Activity；找不到就返回 null。
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
