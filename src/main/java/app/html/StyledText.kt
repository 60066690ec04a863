/*
 * An InlineNode of text with one RichTextStyle; two runs are equal only when the text and every
 * style field match.
 */
package app.html

class StyledText(val text: String, val style: RichTextStyle) : InlineNode {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StyledText) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (style != other.style) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed form nests the style, e.g. "Text(text=hi, style=RichTextStyle(color=null,
        // ...))".
        return ("Text(text=" + this.text + ", style=" + this.style + ")")
    }
}
