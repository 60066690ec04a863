package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/** An exam of a child. */
@Serializable
data class Exam(
    val id: String,
    val childId: String,
    val grade: String? = null,
    val name: String,
    val examType: String,
    @Serializable(with = InstantSerializer::class) val examDate: Instant,
    val note: String? = null,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant,
    @Serializable(with = InstantSerializer::class) val updatedAt: Instant,
    val scores: List<String> = emptyList(),
    /** The exam's child, when included. */
    val child: Child? = null,
)
