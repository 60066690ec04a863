/*
 * Holds a named mistake group with optional colour, sort position and preset flag.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MistakeGroup(
    val id: String,
    val name: String,
    val color: String? = null,
    val sortOrder: Int = 0,
    val isPreset: Boolean = false,
) {
    /**
     * Stores code as sortOrder; groups built here are never presets.
     */
    constructor(id: String, code: Int, name: String, color: String?) : this(id = id, name = name, color = color, sortOrder = code, isPreset = false)

    /** The colour name the group's card and tag show. */
    val cardColor: String? get() = color
}
