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
    val scores: List<ExamScore> = emptyList(),
    /** The exam's child, when included. */
    val child: Child? = null,
) {
    /** The demo records name the type, date, note and update time scope, examTime, summary and datedAt. */
    constructor(id: String, childId: String, name: String, scope: String, examTime: Instant, summary: String?, datedAt: Instant, createdAt: Instant, scores: List<ExamScore>) :
        this(id, childId, null, name, scope, examTime, summary, createdAt, datedAt, scores)
}
