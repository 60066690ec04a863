package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/// 推荐概览：推荐卡与统计数字；统计缺省为 0，bonusDays 缺省为 15。
@Serializable
data class ReferralOverview(
    val card: ReferralCard,
    val invitedCount: Int = 0,
    val totalDaysEarned: Int = 0,
    val bonusDays: Int = 15,
)
