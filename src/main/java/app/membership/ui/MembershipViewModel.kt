/*
 * Drives the membership purchase flow. It loads plans and enabled pay methods, creates or upgrades
 * an order, launches the WeChat or Alipay SDK through PaymentLauncher, and polls the server until
 * the order reports paid. The UI observes the Compose state fields. progressMessage doubles as
 * pendingOrder and is non-null only while startPayment runs. settle turns each PaymentOutcome into
 * a user message, or into null plus a store refresh once payment lands.
 */
package app.membership.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import api.ApiClient
import api.JsonValues
import app.async.PaymentLauncher
import app.exam.MembershipStore
import com.valvito.app.core.model.CreateOrderResult
import com.valvito.app.core.model.MembershipPlan
import com.valvito.app.core.model.OrderStatus
import com.valvito.app.core.model.PayMethodAvailability
import com.valvito.app.core.model.UpgradePreview
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * 会员页的状态持有者：拉取套餐与支付方式、下单、唤起支付、轮询到账与升级预览。
 *
 * 进度提示作为可观察状态暴露给页面。
 */
class MembershipViewModel(val createOrderPath: String) {

    /**
     * Null until loadPlans finishes; a failed request leaves an empty list instead, so the page
     * can tell "loading" from "none".
     */
    var plans by mutableStateOf<List<MembershipPlan>?>(null)
        private set
    /**
     * Only enabled methods with a code PayMethod recognises; null means the request failed, while
     * the plans error message is kept.
     */
    var payMethods by mutableStateOf<List<PayMethod>?>(null)
        private set
    var errorMessage by mutableStateOf<String?>(null)
        private set
    var progressMessage by mutableStateOf<String?>(null)
        private set
    /** 已到账的支付结果（PurchaseSheet 据此显示“支付完成”，点“我知道了”时清掉）。 */
    var result by mutableStateOf<PaymentOutcome?>(null)
    /** 支付闭环进行中（弹窗此时不可关闭）。 */
    val pendingOrder get() = progressMessage

    /** 依次拉取套餐与支付方式；任一失败都不阻断页面。 */
    suspend fun loadPlans() {
        errorMessage = null
        try {
            plans = ApiClient.api<List<MembershipPlan>>("GET", "billing/plans")
        } catch (e: CancellationException) {
            // Cancellation is rethrown so leaving the screen stops the load instead of showing an
            // error.
            throw e
        } catch (e: Exception) {
            plans = emptyList()
            errorMessage = e.message
        }

        payMethods = try {
            ApiClient.api<List<PayMethodAvailability>>(
                "GET", "billing/pay-methods", listOf("scene" to "app")
            )
                .filter { it.enabled }
                .mapNotNull { PayMethod.fromCode(it.method) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * "创建订单 → 唤起 SDK → 轮询到账" 的完整闭环。
     * 升级类订单在 createOrder 之后直接视为成功，不再拉起支付。
     */
    suspend fun startPayment(
        context: Context,
        method: PayMethod,
        createOrder: suspend () -> CreateOrderResult
    ): PaymentOutcome {
        // Every early return below still passes through the finally block, which clears this
        // message and unlocks the sheet.
        progressMessage = "正在创建订单…"
        try {
            val order = try {
                createOrder()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return Failed(e.message ?: "创建订单失败，请稍后重试")
            }
            // An upgrade already settled by createOrder skips the SDK and polling entirely.
            if (order.upgraded) {
                // 无需拉起支付。
                return PaymentOutcome.Paid
            }
            val pay = order.appPay ?: return Failed("支付服务暂时不可用，请稍后再试")

            progressMessage = "正在唤起${method.label}…"
            val result = when (method) {
                PayMethod.WECHAT -> PaymentLauncher.payWithWeChat(context, pay)
                PayMethod.ALIPAY -> {
                    // WeChat takes the whole appPay object, but Alipay needs its order string, so
                    // a missing orderStr fails before any SDK call.
                    val orderStr = pay.orderStr ?: return Failed("支付宝订单参数缺失，请稍后重试")
                    PaymentLauncher.payWithAlipay(context, orderStr)
                }
            }
            return when (result) {
                is app.async.Failed -> Failed(result.message)
                app.async.Cancelled -> PaymentOutcome.Cancelled
                app.async.Succeeded -> {
                    // 渠道回调成功不等于已入账，成功结论以服务端订单状态为准。
                    progressMessage = "正在确认到账…"
                    // An SDK success only allows up to 30 s of polling (20 queries at 1.5 s),
                    // because the server should confirm quickly.
                    if (pollOrderPaid(order.orderNo, 30_000)) PaymentOutcome.Paid else PaymentOutcome.Unconfirmed
                }
                // 渠道结果未定时，以服务端订单回查为准。
                app.async.Pending -> {
                    progressMessage = "正在确认支付结果…"
                    // An undetermined channel result gets three times longer, 90 s, or 60 queries.
                    if (pollOrderPaid(order.orderNo, 90_000)) PaymentOutcome.Paid else PaymentOutcome.Unconfirmed
                }
            }
        } finally {
            progressMessage = null
        }
    }

    /**
     * 以服务端订单状态为准轮询：到账返回 true；明确终态（取消/过期）返回 false；
     * 请求失败不当作终态，继续轮询；超时返回 false。
     */
    private suspend fun pollOrderPaid(orderNo: String, timeoutMs: Long): Boolean {
        var waited = 0L
        // waited counts only the sleeps, so slow requests stretch the real time past timeoutMs.
        while (waited < timeoutMs) {
            val status = try {
                ApiClient.api<OrderStatus>(
                    "POST", "billing/order/query", body = JsonValues.jsonObjectOf("orderNo" to orderNo)
                ).status
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed query yields null and, like any unknown status, falls to the else
                // branch and keeps polling.
                null
            }
            when (status) {
                "paid" -> {
                    return true
                }
                "cancelled", "expired" -> return false
                else -> Unit
            }
            delay(1500)
            waited += 1500
        }
        return false
    }

    suspend fun previewUpgrade(planCode: String): UpgradePreview =
        ApiClient.api<UpgradePreview>(
            "POST", "billing/membership/upgrade/preview", body = JsonValues.jsonObjectOf("plan" to planCode)
        )

    suspend fun upgradeMembership(planCode: String, method: PayMethod): CreateOrderResult =
        ApiClient.api<CreateOrderResult>(
            "POST", "billing/membership/upgrade", body = JsonValues.jsonObjectOf(
                "plan" to planCode,
                "paymentMethod" to method.code,
                "payScene" to "app"
            )
        )

    /**
     * Posts to the constructor-supplied createOrderPath, while the upgrade and preview calls use
     * fixed paths.
     */
    suspend fun createOrder(plan: MembershipPlan, method: PayMethod): CreateOrderResult =
        ApiClient.api<CreateOrderResult>(
            "POST", createOrderPath, body = JsonValues.jsonObjectOf(
                "plan" to plan.planId,
                "duration" to plan.durationId,
                "paymentMethod" to method.code,
                "payScene" to "app"
            )
        )

    /** PurchaseSheet 的“立即开通”：为 [plan] 下单并支付；到账返回 null，否则返回给人看的提示。 */
    suspend fun pay(context: Context, plan: MembershipPlan, method: PayMethod): String? =
        settle(startPayment(context, method) { createOrder(plan, method) })

    /** UpgradeDialog 的“立即升级”：补差价升到 [planCode]；完成返回 null，否则返回提示。 */
    suspend fun upgrade(context: Context, planCode: String, method: PayMethod): String? =
        settle(startPayment(context, method) { upgradeMembership(planCode, method) }).also { result = null }

    /** 到账后以服务端为准刷新会员状态；其余结果都只是提示，订单保持未支付。 */
    private suspend fun settle(outcome: PaymentOutcome): String? = when (outcome) {
        PaymentOutcome.Paid -> {
            // Membership is refreshed before result is set, so the "paid" sheet appears after the
            // store reflects the new plan. upgrade then clears result right away, so only pay
            // leaves it set.
            MembershipStore.refresh()
            result = outcome
            null
        }
        // Unconfirmed is not treated as failure; the order may still land later, hence the advice
        // to refresh.
        PaymentOutcome.Unconfirmed -> "暂未查到到账，请稍后刷新会员状态"
        PaymentOutcome.Cancelled -> "已取消支付"
        is Failed -> outcome.message
    }
}
