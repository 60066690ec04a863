/*
 * One tag choice: a label, its ChipKind and an integer count.
 */
package app.mistake.ui2

import app.study.ChipKind

internal data class ReasonTagOption(
    val label: String,
    val category: ChipKind,
    val count: Int,
)
