/*
 * Generic serializable wrapper; missing fields decode as false and null.
 */
package com.valvito.app.core.net

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val success: Boolean = false,
    val data: T? = null,
)
