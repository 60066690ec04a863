/*
 * Holds an upgrade quote between the current and target plans, with the target's quotas, the price
 * difference and a free flag; the getters below only give second names to these fields.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

// 升级预览
@Serializable
data class UpgradePreview(
    val currentPlan: String, // 当前 plan code
    val currentPlanName: String, // 当前价格档位展示名
    @Serializable(with = InstantSerializer::class) val currentPeriodEnd: Instant, // 当期到期
    val remainingDays: Int, // 剩余天数(整数)
    val targetPlan: String, // 目标 plan code
    val targetPlanName: String, // 目标档位展示名
    val targetMaxChildren: Int = 1, // 目标档名下孩子配额
    val targetEraseQuota: Int = 0, // 目标档擦除配额
    val amount: Int = 0, // 差价
    val free: Boolean = false, // 是否免费
) {
    val currentTierName get() = currentPlanName
    val expiresAt get() = currentPeriodEnd
    /**
     * noCharge and noPriceDifference both read free, so they always agree.
     */
    val noCharge get() = free
    val noPriceDifference get() = free
    /**
     * amountDue and priceDifference both return amount, 0 by default.
     */
    val amountDue get() = amount
    val targetChildLimit get() = targetMaxChildren
    val priceDifference get() = amount
}
