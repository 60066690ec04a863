/*
 * Serializable study plan for a child, with start and end Instants encoded by InstantSerializer.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Defaults let input lacking goal, pinned, subjects, items, child or createdAt still decode;
 * createdAt stays a plain String.
 */
@Serializable
data class StudyPlan(
    val id: String,
    val childId: String,
    val title: String,
    val goal: String? = null,
    val periodType: String,
    @Serializable(with = InstantSerializer::class) val startDate: Instant,
    @Serializable(with = InstantSerializer::class) val endDate: Instant,
    val status: String,
    val pinned: Boolean = false,
    val subjects: List<StudyPlanSubject> = emptyList(),
    val items: List<StudyPlanItem> = emptyList(),
    val child: Child? = null,
    val createdAt: String? = null
)
