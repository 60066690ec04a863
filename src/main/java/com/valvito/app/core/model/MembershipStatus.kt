/*
 * Holds a membership's plan, erase quota, child limit, period dates and Apple in-app purchase
 * flags as a kotlinx-serializable value, with Instant fields encoded through InstantSerializer.
 * Every field has a default, so a payload missing keys still decodes.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * 会员状态数据类
 *
 * 包含擦除额度与套餐相关的会员状态字段。
 */
@Serializable
data class MembershipStatus(
    /** 是否激活 */
    val active: Boolean = false,
    /** 套餐代码，默认 free */
    val plan: String = "free",
    /** 套餐显示名称 */
    val planName: String = "基础版",
    /** 擦除时长类型 */
    val lastDuration: String? = null,
    /** 剩余擦除次数额度 */
    val eraseQuota: Int = 0,
    /** 是否为体验版 */
    val isTrial: Boolean = false,
    /** 可绑定孩子数（默认 1） */
    val maxChildren: Int = 1,
    /** 单词卡每组条目数 */
    val wordItemsPerCard: Int? = null,
    /** 开通日期 */
    @Serializable(with = InstantSerializer::class)
    val startDate: Instant? = null,
    /** 当前周期结束时间 / 过期时间 */
    @Serializable(with = InstantSerializer::class)
    val currentPeriodEnd: Instant? = null,
    /** 剩余天数 */
    val remainingDays: Int = 0,
    /** 是否 Apple IAP 来源 */
    val fromApple: Boolean = false,
    /** Apple 自动续费状态 */
    val appleAutoRenew: Boolean = false,
    /** Apple 产品 ID */
    val appleProductId: String? = null,
    /** 套餐是否可升级 */
    val planUpgradable: Boolean = false
) {
    /**
     * Each alias below reads its backing field on every access, so both names always agree, e.g.
     * expiresAt is null whenever currentPeriodEnd is.
     */
    val isActive get() = active
    val tier get() = plan
    val expiresAt get() = currentPeriodEnd
    val isAppleSubscription get() = fromApple
    val autoRenewEnabled get() = appleAutoRenew
    val proratedUpgradeAvailable get() = planUpgradable
    val daysRemaining get() = remainingDays
    val childLimit get() = maxChildren

    /**
     * DEFAULT equals MembershipStatus(), since data-class equality compares all fields: inactive,
     * plan "free", quota 0, one child.
     */
    companion object {
        /** 默认会员状态（基础版） */
        val DEFAULT = MembershipStatus()
    }
}
