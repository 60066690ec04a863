/*
 * An InlineNode holding LaTeX source; it equals another InlineFormula exactly when the strings
 * match, and never equals a BlockFormula with the same source, because the type check comes first.
 */
package app.html

// Inline node types

class InlineFormula(val latex: String) : InlineNode {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InlineFormula) {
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
        return "InlineFormula(latex=" + this.latex + ")"
    }
}
