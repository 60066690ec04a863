package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/// 计划的一次打卡：打卡日期与可选的数值。
@Serializable
data class PlanCheckIn(
    val id: String,
    @Serializable(with = InstantSerializer::class)
    val date: Instant,
    val value: Double? = null,
)
