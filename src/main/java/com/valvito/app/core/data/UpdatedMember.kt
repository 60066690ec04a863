/*
 * Serializable member id with an optional relation; a missing id decodes as an empty string.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class UpdatedMember(val id: String = "", val relation: String? = null)
