/*
 * Serializable pair of a token and an AuthUser; decoding fails if either field is missing.
 */
package com.valvito.app.core.auth

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String,
    val user: AuthUser,
)
