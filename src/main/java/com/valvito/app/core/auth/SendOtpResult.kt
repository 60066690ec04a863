/*
 * Serializable holder of a sent flag; a missing field decodes as false.
 */
package com.valvito.app.core.auth

import kotlinx.serialization.Serializable

@Serializable
data class SendOtpResult(
    val sent: Boolean = false,
)
