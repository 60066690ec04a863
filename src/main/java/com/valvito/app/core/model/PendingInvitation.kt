package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/// 待处理的邀请：邀请码、可选的关系备注、邀请人昵称与过期时间。
@Serializable
data class PendingInvitation(
    val id: String,
    val code: String,
    /// 可选的关系备注，缺省为 null。
    val relation: String? = null,
    /// 邀请人昵称，缺省为空字符串。
    val inviterNickname: String = "",
    @Serializable(with = InstantSerializer::class)
    val expiresAt: Instant,
)
