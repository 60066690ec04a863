package com.valvito.app.core.model

import kotlinx.serialization.Serializable
import api.InstantSerializer
import java.time.Instant

/**
 * Fields with defaults may be missing from serialized input, and a null checkIns or count stays
 * distinct from an empty list or zero.
 */
@Serializable
data class StudyPlanItem(
    val id: String,
    val planId: String = "",
    val title: String,
    val subjectId: String? = null,
    val groupTitle: String? = null,
    val itemType: String,
    @Serializable(with = InstantSerializer::class) val dueDate: Instant? = null,
    val done: Boolean = false,
    val note: String? = null,
    val unit: String? = null,
    val targetValue: Double? = null,
    val sortOrder: Int = 0,
    val checkIns: List<String>? = null,
    val checkInCount: Int? = null,
    val qualifiedCount: Int? = null,
)
