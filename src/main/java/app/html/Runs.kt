/*
 * Wraps a mutable list of inline nodes; equality and hash follow the list's current contents.
 */
package app.html

class Runs(val runs: MutableList<InlineNode>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Runs) {
            return false
        }
        if (runs != other.runs) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Adding to the list changes this hash, so an instance used as a hash key must not be
        // mutated meanwhile.
        return runs.hashCode()
    }

    override fun toString(): String {
        return ("Runs(runs=" + this.runs + ")")
    }
}
