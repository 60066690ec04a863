package app.refs

import app.mindmap.EditorSession

/**
 * Bound method references merged into one class ([kind] picks the method; the other arguments are the reference's
 * arity, receiver, owner, name, signature and flags). Kinds of areas not joined yet throw.
 */
class BoundFunctionReference(
    val arity: Int,
    val receiver: Any?,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // the mind map's node toolbar
            4 -> (receiver as EditorSession).addChild()
            5 -> (receiver as EditorSession).addSibling()
            6 -> (receiver as EditorSession).deleteSelected()
            7 -> (receiver as EditorSession).undo()
            else -> throw IllegalStateException("BoundFunctionReference kind $kind is not joined")
        }
    }
}
