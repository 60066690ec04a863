/*
 * A Block of inline nodes plus an alignment.
 */
package app.html

import androidx.compose.ui.text.style.TextAlign

class Paragraph(val inlines: List<InlineNode>, val align: TextAlign) : Block {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Paragraph) {
            return false
        }
        // List equality is element by element in order, so the same runs reordered make a
        // different paragraph.
        if (inlines != other.inlines) {
            return false
        }
        if (align != other.align) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = inlines.hashCode()
        // The hash is 31 * inlines hash + align hash, covering the same fields equals checks.
        result = 31 * result + align.hashCode()
        return result
    }

    override fun toString(): String {
        return ("Paragraph(inlines=" + this.inlines + ", align=" + align + ")")
    }
}
