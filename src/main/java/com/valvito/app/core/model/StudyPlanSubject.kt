/*
 * Serializable record linking a subject to a study plan, with an optional goal and a sort
 * position.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StudyPlanSubject(
    val id: String,
    val planId: String = "",
    val subjectId: String,
    val goal: String? = null,
    val sortOrder: Int = 0
) {
    /**
     * Takes sortOrder first and passes it on as the last primary argument. It has no defaults, so
     * callers must give all five.
     */
    constructor(sortOrder: Int, id: String, planId: String, subjectId: String, goal: String?) : this(id, planId, subjectId, goal, sortOrder)
}
