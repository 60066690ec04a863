package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Fields with defaults may be absent when decoding; a missing source becomes "exam".
 */
@Serializable
data class MistakeOccurrence(
    val id: String,
    @Serializable(with = InstantSerializer::class) val occurredAt: Instant,
    val source: String = "exam",
    val examId: String? = null,
    val note: String? = null,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null,
    val exam: OccurrenceExam? = null,
) {
    /** The demo occurrences name the date, source and creation time dateText, sourceText and capturedAt. */
    constructor(id: String, dateText: Instant, sourceText: String, capturedAt: Instant) : this(id, dateText, sourceText, createdAt = capturedAt)
}
