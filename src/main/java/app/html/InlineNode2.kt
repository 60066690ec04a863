/*
 * A ParsedNode wrapping one string, compared and hashed by that string alone.
 */
package app.html

class InlineNode2(val value: String) : ParsedNode {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InlineNode2) {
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
        // Prints as "Inline(value=...)", so logs show "Inline" rather than the class name.
        return ("Inline(value=" + this.value + ")")
    }
}
