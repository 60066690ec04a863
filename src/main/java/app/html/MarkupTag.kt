/*
 * An HtmlToken holding raw tag text, equal to another MarkupTag exactly when the raw strings
 * match.
 */
package app.html

class MarkupTag(val raw: String) : HtmlToken {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MarkupTag) {
            return false
        }
        if (raw != other.raw) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return raw.hashCode()
    }

    override fun toString(): String {
        // Prints as "Tag(raw=...)".
        return ("Tag(raw=" + this.raw + ")")
    }
}
