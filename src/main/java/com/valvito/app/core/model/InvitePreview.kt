/*
 * Holds serializable invite preview data.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes with valid false and all details null.
 */
@Serializable
data class InvitePreview(
    val valid: Boolean = false,
    val familyName: String? = null,
    val inviterNickname: String? = null,
    val relation: String? = null,
    val childNames: List<String>? = null,
)
