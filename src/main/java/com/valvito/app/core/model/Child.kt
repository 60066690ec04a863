/*
 * Serializable child record; childId, childName and nickname are unserialized aliases that return
 * id and name.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Child(
    val id: String,
    val name: String,
    val grade: String? = null,
    val avatarEmoji: String? = null,
    val avatarUrl: String? = null
) {
    val childId get() = id
    val childName get() = name
    val nickname get() = name
}
