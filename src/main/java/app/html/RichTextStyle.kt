package app.html

import androidx.compose.ui.graphics.Color

/**
 * Inline text style: optional text and highlight colours where null means none set, a size
 * multiplier defaulting to 1, and four decoration flags. The hand-written equals, hashCode and
 * toString take the place of the generated ones, while copy and componentN stay generated, so
 * RichTextStyle() is the plain style.
 */
data class RichTextStyle(
    val color: Color? = null,
    val highlight: Color? = null,
    val fontScale: Float = 1.0f,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Boolean = false,
    val strike: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RichTextStyle) {
            return false
        }
        if (color != other.color) {
            return false
        }
        if (highlight != other.highlight) {
            return false
        }
        // compareTo gives Float's total order, so NaN equals NaN and 0.0f differs from -0.0f, in
        // line with Float.hashCode below.
        if (fontScale.compareTo(other.fontScale) != 0) {
            return false
        }
        if (bold != other.bold) {
            return false
        }
        if (italic != other.italic) {
            return false
        }
        if (underline != other.underline) {
            return false
        }
        if (strike != other.strike) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = color?.hashCode() ?: 0
        result = 31 * result + (highlight?.hashCode() ?: 0)
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + bold.hashCode()
        result = 31 * result + italic.hashCode()
        result = 31 * result + underline.hashCode()
        result = 31 * result + strike.hashCode()
        return result
    }

    override fun toString(): String {
        return ("RichTextStyle(color=" + this.color + ", highlight=" + this.highlight + ", fontScale=" + this.fontScale + ", bold=" + this.bold + ", italic=" + this.italic + ", underline=" + this.underline + ", strike=" + this.strike + ")")
    }
}
