package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * sortOrder falls back to 0 when the serialized input omits it.
 */
@Serializable
data class Subject(
    val id: String,
    val name: String,
    val code: String,
    val sortOrder: Int = 0,
) {
    /** The demo subjects name the order and code code and key. */
    constructor(id: String, code: Int, name: String, key: String) : this(id, name, key, code)

    /** The subject archive keys its samples by the subject's code. */
    val category: String? get() = code
}
