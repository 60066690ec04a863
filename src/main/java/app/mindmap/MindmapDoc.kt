/*
 * A whole mindmap: root node, theme name, layout direction and extra JSON fields.
 */
package app.mindmap

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

data class MindmapDoc(
    @JvmField val root: MindmapNode,
    val themeName: String,
    val direction: MindmapSide,
    val extras: Map<String, JsonElement>
)
