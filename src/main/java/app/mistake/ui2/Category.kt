/*
 * Wraps a ChipKind reason as an EncodedTag that has data-class equality.
 */
package app.mistake.ui2

import app.study.ChipKind

data class Category(@JvmField val reason: ChipKind) : EncodedTag
