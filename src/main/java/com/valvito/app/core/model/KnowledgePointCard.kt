/*
 * Holds a serializable knowledge point card.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * Only id is required; missing text fields decode as empty strings, not null.
 */
@Serializable
data class KnowledgePointCard(
    val id: String,
    val kind: String = "",
    val title: String = "",
    val scope: String = "",
    val subjectCode: String = "",
    val cardType: String = "",
    val back: String = "",
)
