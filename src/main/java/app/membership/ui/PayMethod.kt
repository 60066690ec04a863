/*
 * Declares the payment channels with their server codes and the outcomes a payment run can end in,
 * and ResultState is another name for the outcome.
 */
package app.membership.ui

/** 会员页可用的支付方式；code 是服务端的 paymentMethod / method 值。 */
enum class PayMethod(val code: String, val label: String) {
    WECHAT("wechat", "微信"),
    ALIPAY("alipay", "支付宝");

    companion object {
        /** 不认识的代码给 null。 */
        fun fromCode(code: String) = entries.firstOrNull { it.code == code }
    }
}

/** 支付闭环的结果；失败是 [Failed]（带给人看的原因）。 */
sealed interface PaymentOutcome {
    /** 服务端订单已到账（或升级无需支付）。 */
    data object Paid : PaymentOutcome
    /** 渠道回报成功或未定，但限时内没查到到账。 */
    data object Unconfirmed : PaymentOutcome
    data object Cancelled : PaymentOutcome
}

typealias ResultState = PaymentOutcome
