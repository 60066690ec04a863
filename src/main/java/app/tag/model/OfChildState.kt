/*
 * Holder for one child id, printed as OfChild(id=…).
 */
package app.tag.model

data class OfChildState(
    @JvmField val id: String
) : Holder {
    override fun toString(): String {
        return "OfChild(id=" + id + ")"
    }
}
