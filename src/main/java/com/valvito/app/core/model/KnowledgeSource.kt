/*
 * Holds a serializable knowledge source record whose only required field is the id.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, absent fields take their defaults: status becomes "offline" and every other
 * optional field becomes null.
 */
@Serializable
data class KnowledgeSource(
    val id: String,
    val status: String = "offline",
    val title: String? = null,
    val scope: String? = null,
    val subjectCode: String? = null,
    val path: String? = null,
    val station: String? = null,
    val anchor: String? = null,
    val href: String? = null,
    val version: String? = null,
    val outdated: Boolean? = null
)
