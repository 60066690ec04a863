/*
 * An HtmlToken holding a text run, compared and hashed by its string.
 */
package app.html

class MarkupText(val value: String) : HtmlToken {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MarkupText) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        // "Text(value=...)" is also what TextNode prints, so logs alone don't tell the two apart.
        return ("Text(value=" + this.value + ")")
    }
}
