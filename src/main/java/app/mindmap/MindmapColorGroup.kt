/*
 * A labelled color scheme made of (label, hex) pairs.
 */
package app.mindmap

data class MindmapColorGroup(
    val label: String,
    val colors: List<Pair<String, String>>
)
