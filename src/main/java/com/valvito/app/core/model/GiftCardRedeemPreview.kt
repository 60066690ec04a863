/*
 * Models a gift card redemption preview as nested kotlinx.serialization data classes: the card's
 * own terms, plan state in Before and After, and an optional effectiveFrom time.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Each Instant field is encoded and decoded through InstantSerializer, and effectiveFrom defaults
 * to null when the input omits it.
 */
@Serializable
data class GiftCardRedeemPreview(
    val card: Card,
    val kind: String,
    val before: Before,
    val after: After,
    @Serializable(with = InstantSerializer::class) val effectiveFrom: Instant? = null,
) {
    /**
     * Only expiresAt is optional, so input missing any other field fails to decode.
     */
    @Serializable
    data class Card(
        val code: String,
        val planId: String,
        val planName: String,
        val durationId: String,
        val months: Int,
        val maxChildren: Int,
        val eraseQuota: Int,
        @Serializable(with = InstantSerializer::class) val expiresAt: Instant? = null,
    )
    /**
     * When absent from the input, isTrial decodes as false and currentPeriodEnd as null; After has
     * no isTrial field.
     */
    @Serializable
    data class Before(
        val planId: String,
        val planName: String,
        val isTrial: Boolean = false,
        @Serializable(with = InstantSerializer::class) val currentPeriodEnd: Instant? = null,
        val maxChildren: Int,
        val eraseQuota: Int,
    )
    @Serializable
    data class After(
        val planId: String,
        val planName: String,
        @Serializable(with = InstantSerializer::class) val currentPeriodEnd: Instant? = null,
        val maxChildren: Int,
        val eraseQuota: Int,
    )
}
