package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Every field but id has a default, so decoding still succeeds when a payload omits them.
 */
@Serializable
data class MemoryCardItem(
    val id: String,
    val cardId: String = "",
    val front: String = "",
    val phonetic: String? = null,
    val back: String? = null,
    val sortOrder: Int = 0,
    val reviewEnabled: Boolean = true,
    val reviewCount: Int = 0,
    val masteryStatus: String = "pending",
    @Serializable(with = InstantSerializer::class)
    val nextReviewAt: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val lastReviewedAt: Instant? = null,
) {
    /** The demo items name the front, back, order, review count, status and next review term, example, ordinal, stage, status and nextDueAt. */
    constructor(id: String, cardId: String, term: String, phonetic: String? = null, example: String?, ordinal: Int, stage: Int, status: String, nextDueAt: Instant?, lastReviewedAt: Instant?) :
        this(id, cardId, term, phonetic, example, ordinal, true, stage, status, nextDueAt, lastReviewedAt)
}
