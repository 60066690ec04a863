/*
 * Models a serializable weak-point record tied to a child and a subject. The file-wide
 * InstantSerializer handles its three Instant fields, and every derived flag is read from the
 * status string.
 */
@file:UseSerializers(InstantSerializer::class)

package com.valvito.app.core.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import api.InstantSerializer

@Serializable
data class WeakPoint(
    val id: String,
    val familyId: String = "",
    val childId: String,
    val subjectId: String,
    val title: String,
    val note: String? = null,
    val status: String = "active",
    val improvedAt: Instant? = null,
    val sortOrder: Int = 0,
    val createdAt: Instant? = null,
    val updatedAt: Instant? = null,
    val mistakeIds: List<String> = emptyList(),
) {
    /**
     * Leaves childId empty and every other field at its default, so a point built this way starts
     * with status active.
     */
    constructor(
        sortOrder: Int,
        id: String,
        subjectId: String,
        title: String,
        note: String?,
    ) : this(
        id = id,
        childId = "",
        subjectId = subjectId,
        title = title,
        note = note,
        sortOrder = sortOrder,
    )

    /**
     * Only the exact string improved counts, so any other status reads as not improved, and both
     * flags below follow it.
     */
    val isImproved: Boolean get() = status == "improved"

    /** The subject archive calls an improved weak point resolved. */
    val isResolved: Boolean get() = isImproved

    /** The mistake form hides improved weak points unless the mistake already links them. */
    val isArchived: Boolean get() = isImproved
}
