/*
 * Carries a paragraph alignment as an edit command, printed as Align(...).
 */
package app.richtext

import android.text.Layout

data class AlignStyle(val alignment: Layout.Alignment) : EditCommand {
    override fun toString(): String = "Align(alignment=$alignment)"
}
