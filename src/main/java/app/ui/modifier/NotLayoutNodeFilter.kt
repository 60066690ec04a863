/*
 * Filter that accepts every element except those implementing LayoutModifierNode.
 */
package app.ui.modifier

object NotLayoutNodeFilter : (Modifier.Element) -> Boolean {
    override fun invoke(it: Modifier.Element): Boolean = it !is LayoutModifierNode
}
