/*
 * Holds the state for comparing slices of two element vectors that start at the same offset,
 * index.
 */
package app.ui.render

import app.collection.MutableVector
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierNode

class ChildDiffCallback(
    @JvmField val owner: BlueprintOwner,
    @JvmField var node: ModifierNode?,
    @JvmField var index: Int,
    @JvmField var oldChildren: MutableVector<Modifier.Element>,
    @JvmField var newChildren: MutableVector<Modifier.Element>,
    @JvmField var isEquivalent: Boolean
) {

    /**
     * Both positions are shifted by index, so index1 = 0 and index2 = 2 compare old[index] with
     * new[index + 2]; elements count as the same when they are equal or have the same runtime
     * class.
     */
    fun areContentsTheSame(index1: Int, index2: Int): Boolean {
        val old = oldChildren.content[index + index1]
        val new = newChildren.content[index + index2]
        return old == new || old!!.javaClass === new!!.javaClass
    }
}
