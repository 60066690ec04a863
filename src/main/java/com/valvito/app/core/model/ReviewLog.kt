package com.valvito.app.core.model

import api.InstantSerializer
import app.study.Timestamped
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ReviewLog(
    val id: String,
    val result: String,
    val note: String? = null,
    val color: String? = null,
    @Serializable(with = InstantSerializer::class) val reviewedAt: Instant
) : Timestamped {
    /**
     * These getters have no backing fields, so serialization skips them; label always mirrors
     * result.
     */
    override fun getLabel(): String = result
    override fun getTimestamp(): Instant = reviewedAt

    /** The demo logs name the result and time memoryState and createdAt. */
    /** The mistake detail reads the note's text, the entry's type ("note" or a review result) and its time under these names. */
    val text: String? get() = note
    val type: String get() = result
    val createdAt: Instant get() = reviewedAt

    constructor(id: String, memoryState: String, createdAt: Instant) : this(id = id, result = memoryState, reviewedAt = createdAt)
}
