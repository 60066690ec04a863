/*
 * Describes a selection's formatting, defaulting to unstyled FontSize.Normal16 text with
 * ALIGN_NORMAL and no colours, list kind, superscript or subscript.
 */
package app.richtext

import android.text.Layout
import androidx.compose.ui.graphics.Color

data class RichSelectionStyle(
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Boolean = false,
    val strike: Boolean = false,
    val tier: FontSize = FontSize.Normal16,
    val textColor: Color? = null,
    val highlight: Color? = null,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    val listKind: ListKind? = null,
    val superscript: Boolean = false,
    val subscript: Boolean = false,
)
