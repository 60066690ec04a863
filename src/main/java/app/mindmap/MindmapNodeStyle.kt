/*
 * Style fields of one node, with unrecognized style keys kept in extras for re-export.
 */
package app.mindmap

import kotlinx.serialization.json.JsonElement

data class MindmapNodeStyle(
    val color: String? = null,
    val background: String? = null,
    val fontWeight: String? = null,
    val extras: Map<String, JsonElement> = emptyMap(),
)
