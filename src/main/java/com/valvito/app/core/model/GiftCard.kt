/*
 * Models one gift card for kotlinx.serialization, with its four optional timestamps handled by
 * InstantSerializer and null when absent. durationMonths turns durationId into a month count, for
 * example "three_year" gives 36 and "nine_year" gives 108.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Only the Instant fields have defaults, so all six string fields must appear in decoded input.
 */
@Serializable
data class GiftCard(
    val id: String,
    val code: String,
    val planId: String,
    val planName: String,
    val durationId: String,
    val status: String,
    @Serializable(with = InstantSerializer::class)
    val claimDeadline: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val effectiveFrom: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val expiresAt: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant? = null,
) {
    /** 月数（可从 durationId 推断），未知时为 0 */
    val durationMonths: Int
        get() = when (durationId) {
            "nine_year" -> 108
            "three_year" -> 36
            "yearly" -> 12
            "six_year" -> 72
            "monthly" -> 1
            "twelve_year" -> 144
            "two_year" -> 24
            else -> 0
        }
}
