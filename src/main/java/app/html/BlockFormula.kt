/*
 * A Block holding one LaTeX string; equality and hash depend only on that string, so two instances
 * with identical source compare equal.
 */
package app.html

// Block node types

class BlockFormula(val latex: String) : Block {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlockFormula) {
            return false
        }
        if (latex != other.latex) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return latex.hashCode()
    }

    override fun toString(): String {
        // Prints the source unquoted, e.g. "BlockFormula(latex=a+b)".
        return "BlockFormula(latex=" + this.latex + ")"
    }
}
