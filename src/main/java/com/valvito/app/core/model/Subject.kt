package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * sortOrder falls back to 0 when the serialized input omits it.
 */
@Serializable
data class Subject(
    val id: String,
    val name: String,
    val code: String,
    val sortOrder: Int = 0,
)
