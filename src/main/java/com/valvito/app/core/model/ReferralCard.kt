package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/// 推荐卡，只包含推荐码。
@Serializable
data class ReferralCard(
    val code: String,
)
