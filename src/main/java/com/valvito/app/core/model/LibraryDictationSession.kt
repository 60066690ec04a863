/*
 * Serializable record of one dictation session: a child, source, label and kind, plus item, right
 * and wrong counts.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Every field except id has a default, so decoding can fill in missing keys.
 */
@Serializable
data class LibraryDictationSession(
    val id: String,
    val childId: String = "",
    val sourceId: String = "",
    val sourceLabel: String = "",
    val kind: String = "",
    val itemCount: Int = 0,
    val rightCount: Int = 0,
    val wrongCount: Int = 0,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null
)
