/*
 * Receives the result of a WeChat share. On create and on each new intent it passes the intent to
 * the WeChat API, which reports back through onResp. onResp maps the error code to a ShareResult,
 * hands it to the callback stored on the share bridge, clears that callback and closes the
 * activity.
 */
package com.valvito.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.share.ShareResult.Cancelled as ShareCancelled
import app.share.ShareResult.Failed as ShareFailed
import app.share.ShareResult.Succeeded as ShareSucceeded
import app.share.WeChatSender
import app.share.ShareHelper.Companion as WeChatShareBridge

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The IWXAPI is kept so onNewIntent can route later intents through the same instance.
        val wxApi = with(WeChatSender.instance) { this@WXEntryActivity.shareApi() }.also {
            it.handleIntent(intent, this)
        }
        api = wxApi
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return the newest intent.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // Incoming requests are not handled.
    }

    override fun onResp(resp: BaseResp) {
        val result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> ShareSucceeded
            BaseResp.ErrCode.ERR_USER_CANCEL -> ShareCancelled
            else -> {
                // A missing or blank errStr falls back to a fixed message, so Failed always
                // carries text.
                val rawMessage = resp.errStr?.takeIf { it.isNotBlank() } ?: "分享失败"
                ShareFailed(rawMessage)
            }
        }
        // Invoking and clearing under one lock means each stored callback gets at most one result.
        synchronized(WeChatShareBridge.defaultInstance) {
            WeChatShareBridge.callback?.invoke(result)
            WeChatShareBridge.callback = null
        }
        finish()
    }
}
