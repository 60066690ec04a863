package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with defaults may be missing from the input; the getters below have no
 * backing fields, so they are never serialized.
 */
@Serializable
data class MembershipPlan(
    val planId: String,
    val planName: String,
    val durationId: String,
    val name: String,
    val months: Int,
    val price: Int,
    val originalPrice: Int,
    val pricePerMonth: Int,
    val savedAmount: Int = 0,
    val discount: Double? = null,
    val eraseQuota: Int = 0,
    val maxChildren: Int = 1,
    val badge: String? = null,
    val stageBadge: String? = null,
    val popular: Boolean = false,
    val isOnPromotion: Boolean = false
) {
    /**
     * Aliases such as tier return their source field unchanged on every read.
     */
    val tier get() = planId
    val tierName get() = planName
    val period get() = durationId
    /** The duration as the membership cards show it: "1年", "3个月". */
    val periodLabel get() = if (months % 12 == 0) "${months / 12}年" else "${months}个月"
    /**
     * Same text as periodLabel, for example months 24 gives "2年", 3 gives "3个月", and 0 gives "0年".
     */
    val durationLabel get() = periodLabel
    val note get() = badge
    /**
     * Zero whenever savedAmount was absent from the input.
     */
    val savings get() = savedAmount
}
