/*
 * Describes a subject choice; count and panorama module default to null.
 */
package app.explore

import app.study.PanoramaModule

internal data class SubjectOption(
    val code: String,
    val label: String,
    val count: Int? = null,
    val panorama: PanoramaModule? = null,
)
