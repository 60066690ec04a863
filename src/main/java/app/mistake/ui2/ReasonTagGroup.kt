/*
 * Pairs one ChipKind with its list of ReasonTagOption entries.
 */
package app.mistake.ui2

import app.study.ChipKind

internal data class ReasonTagGroup(
    val reason: ChipKind,
    val tags: List<ReasonTagOption>,
)
