package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** A knowledge-point preview. */
@Serializable
public data class KnowledgePointHit(
    val id: String,
    val kind: String = "",
    val title: String = "",
    val scope: String = "",
    val summary: String = "",
    val subjectCode: String = "",
    val grades: List<String> = emptyList(),
    val href: String = "",
)
