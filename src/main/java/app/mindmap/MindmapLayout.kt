/*
 * Holds a computed mind map's placed nodes, branches, overall size and theme, with an empty layout
 * constant and a lookup of placed nodes by ID.
 */
package app.mindmap

import androidx.compose.ui.geometry.Size

data class MindmapLayout(
    val nodes: List<MindmapPlacedNode>,
    val branches: List<MindmapBranch>,
    val size: Size,
    val theme: MindMapTheme,
) {
    fun findNode(nodeId: String): MindmapPlacedNode? = nodes.find { it.nodeId == nodeId }

    companion object {
        val EMPTY: MindmapLayout = MindmapLayout(nodes = emptyList(), branches = emptyList(), size = Size.Zero, theme = MindMapTheme.defaultTheme.value)
    }
}
