// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served here: no Alipay app or
// gateway is reachable, so every payment answers unpaid (resultStatus 4000, 订单支付失败). Orders stay unpaid
// on the stand-in server unless a test marks one paid; only a test's own call sets [answer] to answer otherwise.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(@Suppress("unused") private val activity: Activity) {
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> = answer(orderInfo)

    companion object {
        @JvmStatic
        var answer: (String) -> Map<String, String> =
            { mapOf("resultStatus" to "4000", "result" to "", "memo" to "支付宝不可用（替身），订单未支付") }
    }
}
