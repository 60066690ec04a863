/*
 * Serializable week schedule: a week-start Instant, a list of weekday numbers and a label computed
 * when the object is built.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import app.study.DateUtils
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Decoding reruns the label initializer from the decoded weekStart.
 */
@Serializable
data class StudyPlanSchedule(
    @Serializable(with = InstantSerializer::class) val weekStart: Instant,
    val weekdays: List<Int> = emptyList()
) {
    // Derived from weekStart; not part of the serialized form.
    @Transient val weekLabel: String = DateUtils.formatInstant(weekStart)
}
