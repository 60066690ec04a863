/*
 * Serializable family member where only id and nickname are required, phone defaults to empty and
 * both flags default to false.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FamilyMember(
    val id: String,
    val nickname: String,
    val avatarEmoji: String? = null,
    val relation: String? = null,
    val phone: String = "",
    val isOwner: Boolean = false,
    val isSelf: Boolean = false,
)
