/*
 * Holds the serializable outcome of redeeming a gift card.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Only kind is required; a missing planName or effectiveFrom decodes as null.
 */
@Serializable
data class GiftCardRedeemResult(
    val kind: String,
    val planName: String? = null,
    @Serializable(with = InstantSerializer::class) val effectiveFrom: Instant? = null,
)
