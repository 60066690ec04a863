/*
 * Serializable record pairing a source id with right and item counts, both zero by default.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * createdAt is encoded through InstantSerializer and stays null when absent.
 */
@Serializable
data class LibraryDictationLast(
    val sourceId: String,
    val rightCount: Int = 0,
    val itemCount: Int = 0,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null
)
