/*
 * Holds a text color, an optional font size and an optional weight, and compares them by value.
 * equals checks the three fields in turn, and hashCode folds them with factor 31, with null
 * counting as 0, so equal styles hash equally. toString also prints four more attributes, always
 * as null.
 */
package app.glance.text

import androidx.compose.ui.unit.TextUnit
import androidx.glance.unit.ColorProvider

@OptIn(ExperimentalStdlibApi::class)
class TextStyle @JvmExposeBoxed constructor(
    val color: ColorProvider = TextDefaults.defaultStyle,
    val fontSize: TextUnit? = null,
    val fontWeight: FontWeight? = null
) {

    /**
     * An identical reference returns true at once; anything that is not a TextStyle, null
     * included, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextStyle) {
            return false
        }
        if (color != other.color) {
            return false
        }
        if (fontSize != other.fontSize) {
            return false
        }
        if (fontWeight != other.fontWeight) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + (fontSize?.hashCode() ?: 0)
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        // The four remaining style attributes are always null, so each only multiplies by 31.
        return result * 923521
    }

    override fun toString(): String =
        "TextStyle(color=" + color + ", fontSize=" + fontSize + ", fontWeight=" + fontWeight +
            ", fontStyle=null, textDecoration=null, textAlign=null, fontFamily=null)"
}
