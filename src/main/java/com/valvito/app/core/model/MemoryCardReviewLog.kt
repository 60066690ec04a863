/*
 * Records one review of a card, or of one item when itemId is set; as Timestamped, its label is
 * the result and its time is reviewedAt.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import app.study.Timestamped
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class MemoryCardReviewLog(
    val id: String,
    val cardId: String = "",
    val itemId: String? = null,
    val result: String,
    @Serializable(with = InstantSerializer::class)
    val reviewedAt: Instant,
) : Timestamped {
    override fun getLabel(): String = result

    override fun getTimestamp(): Instant = reviewedAt
}
