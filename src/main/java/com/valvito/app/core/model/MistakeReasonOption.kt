/*
 * Holds one selectable mistake reason as a kotlinx-serializable value.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults let input omit every field except id and label.
 */
@Serializable
data class MistakeReasonOption(
    val id: String,
    val label: String,
    val category: String = "",
    val subjectCode: String = "",
    val sortOrder: Int = 0,
    val isPreset: Boolean = false,
)
