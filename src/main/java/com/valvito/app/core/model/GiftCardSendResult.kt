/*
 * Holds the serializable outcome of sending a gift card.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Only code is required; a missing claimDeadline decodes as null.
 */
@Serializable
data class GiftCardSendResult(
    val code: String,
    @Serializable(with = InstantSerializer::class) val claimDeadline: Instant? = null,
)
