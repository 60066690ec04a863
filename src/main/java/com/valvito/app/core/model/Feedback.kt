package com.valvito.app.core.model

import kotlinx.serialization.Serializable
import api.InstantSerializer
import java.time.Instant

// 意见反馈。
@Serializable
data class Feedback(
    val id: String,
    val type: String = "other",
    val content: String = "",
    val images: List<String> = emptyList(),
    val status: String = "pending",
    val reply: String? = null,
    @Serializable(with = InstantSerializer::class)
    val repliedAt: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
)
