/*
 * Immutable record of one placed branch; as a data class it has value equality and copy.
 */
package app.mindmap

data class MindmapPlacedBranch(
    val id: String,
    val color: z1.s_2,
    val width: Float,
    val style: Holder,
    val parent: y1.c_2,
    val child: y1.c_2,
    val side: EmptyStateVariant,
    val containerHeight: Float?,
    val isFirst: Boolean
)
