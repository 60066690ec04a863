/*
 * Serializable holder of one boolean flag; a missing field decodes as false.
 */
package com.valvito.app.core.auth

import kotlinx.serialization.Serializable

@Serializable
data class HasPasswordResult(
    val hasPassword: Boolean = false,
)
