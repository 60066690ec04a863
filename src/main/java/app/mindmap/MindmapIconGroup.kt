/*
 * A labelled list of icons; the catalog builds five such groups.
 */
package app.mindmap

data class MindmapIconGroup(
    val id: String,
    val label: String,
    val icons: List<MindmapIcon>
)
