package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * An English stage and the vocabulary lists it covers.
 */
@Serializable
data class EnStage(
    val key: String,
    val label: String,
    val source: String = "",
    val lists: List<String> = emptyList(),
)
