/*
 * Outcomes of a payment, shared by both payment channels.
 */
package app.async

/** 支付宝与微信两条通路共同的结果；失败是 [Failed]。 */
sealed interface PayResult

data object Succeeded : PayResult

/** 渠道没给出明确结论，以服务端订单回查为准。 */
data object Pending : PayResult

data object Cancelled : PayResult
