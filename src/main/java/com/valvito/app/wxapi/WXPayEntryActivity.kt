/*
 * Receives a WeChat Pay result, passes its raw error code to the pending job held by
 * PaymentLauncher, then closes. Without a configured app id it closes at once without handling the
 * intent.
 */
package com.valvito.app.wxapi

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.async.PaymentLauncher as WeChatPayBridge

class WXPayEntryActivity : android.app.Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = WeChatPayBridge.wechatAppId
        if (appId.isBlank()) {
            finish()
            return
        }
        val wxApi = WXAPIFactory.createWXAPI(this, appId, false)
        wxApi.handleIntent(intent, this)
        api = wxApi
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // Incoming requests are not handled.
    }

    override fun onResp(resp: BaseResp) {
        synchronized(WeChatPayBridge) {
            // The errCode is forwarded unmapped; if no job is pending, the result is dropped.
            WeChatPayBridge.pendingJob?.complete(resp.errCode)
        }
        finish()
    }
}
