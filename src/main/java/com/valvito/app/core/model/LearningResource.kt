/*
 * Holds a serializable learning resource record in which only id and title must be supplied.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * Absent slug and type decode to empty strings, while the other absent optional fields decode to
 * null.
 */
@Serializable
data class LearningResource(
    val id: String,
    val slug: String = "",
    val title: String,
    val summary: String? = null,
    val grade: String? = null,
    val subjectCode: String? = null,
    val type: String = "",
    val coverImage: String? = null,
    val excerpt: String? = null,
    val externalPath: String? = null,
    val anchor: String? = null
)
