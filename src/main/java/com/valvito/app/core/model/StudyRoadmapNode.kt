/*
 * Serializable roadmap entry that can point to a parent entry through parentId. It carries a kind,
 * a title, a done flag and an optional target date.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

@Serializable
data class StudyRoadmapNode(
    val id: String,
    val roadmapId: String = "",
    val parentId: String? = null,
    val kind: String,
    val key: String? = null,
    val title: String = "",
    val detail: String? = null,
    @Serializable(with = InstantSerializer::class) val targetDate: Instant? = null,
    val done: Boolean = false,
    val priority: String? = null,
    val sortOrder: Int = 0,
    val createdAt: String? = null
)
