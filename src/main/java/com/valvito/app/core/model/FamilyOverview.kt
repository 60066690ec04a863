/*
 * Serializable family summary that holds its members and pending invitations; when absent, both
 * lists default to empty and ownerId to null.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FamilyOverview(
    val id: String,
    val name: String,
    val ownerId: String? = null,
    val isOwner: Boolean = false,
    val members: List<FamilyMember> = emptyList(),
    val pendingInvitations: List<PendingInvitation> = emptyList(),
)
