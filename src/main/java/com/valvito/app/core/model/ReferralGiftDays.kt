package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/// 赠送的奖励天数。
@Serializable
data class ReferralGiftDays(
    val bonusDays: Int,
)
