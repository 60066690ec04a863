/*
 * Converts between a stored text form and a MindmapDoc. decodeState Base64-decodes UTF-8 JSON,
 * takes out the known keys nodeData, theme and direction, and keeps every other top-level key in
 * extras. createDefaultState builds a new single-node document instead.
 */
package app.mindmap

import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

object DiagramStateCodec {
    fun decodeState(encoded: String?): MindmapDoc? {
        // Blank input, bad Base64, blank decoded text, invalid JSON or a non-object root each end
        // in null rather than an exception.
        val json = encoded
            ?.takeIf(String::isNotBlank)
            ?.let { runCatching { Base64.getDecoder().decode(it).toString(Charsets.UTF_8) }.getOrNull() }
            ?.takeIf(String::isNotBlank)
            ?.let { runCatching { ucsJson.parseToJsonElement(it) as? JsonObject }.getOrNull() }
            ?: return null
        // A mutable copy is needed because removing the known keys leaves only the unknown ones
        // for extras.
        val mutable = json.toMutableMap()
        val root = MindmapNode.parseNode(mutable.remove("nodeData") ?: return null) ?: return null
        val theme = ((mutable.remove("theme") as? JsonObject)
            ?.get("name") as? JsonPrimitive)
            ?.content
        // The integer is matched against MindMapSide.value, so a missing, non-integer or unmatched
        // direction, such as "x" or 99, falls back to SIDE.
        val direction = (mutable.remove("direction") as? JsonPrimitive)
            ?.intOrNull
            ?.let { value -> MindMapSide.entries.firstOrNull { side -> side.value == value } }
            ?: MindMapSide.SIDE
        return MindmapDoc(
            root = root,
            themeName = MindMapTheme.fromName(theme).id,
            direction = direction,
            extras = mutable
        )
    }

    fun createDefaultState(): MindmapDoc {
        val defaultTheme = MindMapTheme.Default
        // The new document starts with RIGHT, not SIDE, the direction decodeState falls back to,
        // and seeds extras with empty arrows and summaries and compact set to false.
        return MindmapDoc(
            root = MindmapNode(topic = "中心主题"),
            themeName = defaultTheme.id,
            direction = MindMapSide.RIGHT,
            extras = mutableMapOf(
                "arrows" to JsonArray(emptyList()),
                "summaries" to JsonArray(emptyList()),
                "compact" to JsonPrimitive(false)
            )
        )
    }
}
