/*
 * Holds two serializable flags, where isSelf maps to the key self and both default to false.
 */
package com.valvito.app.core.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveResult(val removed: Boolean = false, @SerialName("self") val isSelf: Boolean = false)
