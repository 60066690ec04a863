/*
 * A modifier element that carries a PrefetchState into a PrefetchStateNode, setting it when the
 * node is created and again on each update.
 */
package app.coroutine

import modifier.ModifierNode
import node.ModifierElement

internal data class PrefetchStateElement(
    val prefetchState: PrefetchState,
) : ModifierElement() {
    override fun create(): ModifierNode {
        return PrefetchStateNode().apply { state = this@PrefetchStateElement.prefetchState }
    }

    override fun update(node: ModifierNode) {
        (node as PrefetchStateNode).state = prefetchState
    }

    override fun toString(): String {
        return "TraversablePrefetchStateModifierElement(prefetchState=$prefetchState)"
    }
}
