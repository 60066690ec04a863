/*
 * Serializable roadmap for one child and entry year, holding its nodes (empty by default).
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StudyRoadmap(
    val id: String,
    val familyId: String = "",
    val childId: String,
    val entryYear: Int,
    val nodes: List<StudyRoadmapNode> = emptyList()
)
