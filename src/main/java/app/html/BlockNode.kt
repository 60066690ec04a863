/*
 * A ParsedNode wrapping one string, compared and hashed by that string alone.
 */
package app.html

class BlockNode(val value: String) : ParsedNode {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlockNode) {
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
        // The printed name is "Block", not the class name, e.g. "Block(value=p)".
        return ("Block(value=" + this.value + ")")
    }
}
