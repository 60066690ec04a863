/*
 * Serializable wrapper for a single id; the default value lets that field be omitted.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class DeletedId(
    val id: String = ""
)
