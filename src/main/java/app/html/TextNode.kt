/*
 * A ParsedNode wrapping one string, compared and hashed by that string alone.
 */
package app.html

class TextNode(val value: String) : ParsedNode {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextNode) {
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
        // Same printed form as MarkupText, "Text(value=...)".
        return ("Text(value=" + this.value + ")")
    }
}
