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
    val checkIns: List<PlanCheckIn>? = null,
    val checkInCount: Int? = null,
    val qualifiedCount: Int? = null,
    val freqUnit: String? = null,
    val freqTimes: Int? = null,
    val records: List<StudyPlanItemRecord> = emptyList(),
    val schedules: List<StudyPlanSchedule>? = null,
) {
    /** The demo items name the type, frequency, group, due date and qualified count kind, frequency, tag, dueAt and hitCount. */
    constructor(id: String, planId: String, title: String, subjectId: String? = null, kind: String, frequency: String? = null, timesPerPeriod: Int? = null,
        unit: String? = null, tag: String? = null, dueAt: Instant? = null, done: Boolean = false, sortOrder: Int, checkIns: List<PlanCheckIn>, checkInCount: Int,
        hitCount: Int? = null) : this(id, planId, title, subjectId, tag, kind, dueAt, done, null, unit, null, sortOrder, checkIns, checkInCount, hitCount, frequency, timesPerPeriod)
}

/** A check-in kept on the item locally: its day (yyyy-MM-dd) and score. */
@Serializable
data class StudyPlanItemRecord(val date: String, val score: Double? = null)
