package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/** 新建邀请的数据层 VO。 */
@Serializable
data class CreatedInvitation(
    val id: String,
    val code: String,
    val relation: String? = null,
    @Serializable(with = InstantSerializer::class) val expiresAt: Instant,
)
