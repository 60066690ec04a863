/*
 * Serializable consent entry that holds a version number and an acceptance time, with read-only
 * aliases for both fields.
 */
package com.valvito.app.core.consent

import kotlinx.serialization.Serializable

@Serializable
data class ConsentRecord(
    val version: Int,
    val acceptedAt: Long
) {
    // 新记录固定使用版本 1
    constructor(acceptedAt: Long) : this(1, acceptedAt)

    val accepted get() = version
    val timestamp get() = acceptedAt
}
