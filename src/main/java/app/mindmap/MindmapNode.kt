/*
 * Converts mind map nodes to and from kotlinx JSON trees, recursing through children. parseNode
 * moves known keys into typed fields and leaves every other key in extras. toJsonObject starts
 * from those extras and writes the typed fields over them, so unknown keys survive a round trip.
 * Style follows the same split.
 */
package app.mindmap

import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

data class MindmapNode(
    @JvmField val id: String = generateId(),
    val topic: String,
    val children: List<MindmapNode> = emptyList(),
    val direction: Int? = null,
    val expanded: Boolean? = null,
    val style: MindmapNodeStyle = MindmapNodeStyle(),
    val tags: List<JsonElement> = emptyList(),
    val extras: Map<String, JsonElement> = emptyMap(),
) {
    /**
     * Null counts as expanded; only an explicit false collapses the node.
     */
    fun isExpanded(): Boolean = expanded != false

    fun toJsonObject(): JsonObject {
        // Known keys written below replace same-named extras; the LinkedHashMap keeps the order of
        // extras, with new keys appended after them.
        val map = LinkedHashMap<String, JsonElement>(extras)
        map["id"] = JsonPrimitive(id)
        map["topic"] = JsonPrimitive(topic)
        map["children"] = JsonArray(children.map(MindmapNode::toJsonObject))
        direction?.let { map["direction"] = JsonPrimitive(it) }
        expanded?.let { map["expanded"] = JsonPrimitive(it) }

        // The style object is written only when a field or extra is set, so an empty style
        // produces no key.
        val hasStyle = style.color != null || style.background != null ||
            style.fontWeight != null || style.extras.isNotEmpty()
        if (hasStyle) {
            val styleMap = LinkedHashMap<String, JsonElement>(style.extras)
            style.color?.let { styleMap["color"] = JsonPrimitive(it) }
            style.background?.let { styleMap["background"] = JsonPrimitive(it) }
            style.fontWeight?.let { styleMap["fontWeight"] = JsonPrimitive(it) }
            map["style"] = JsonObject(styleMap)
        } else {
            // Removes any style key that came in through extras, so a cleared style is not written
            // back.
            map.remove("style")
        }

        // Same rule for tags: an empty list drops the key, even one present in extras.
        if (tags.isEmpty()) map.remove("tags") else map["tags"] = JsonArray(tags)
        return JsonObject(map)
    }

    companion object {

        // Hex timestamp followed by random hex, padded and cut to 16 characters.
        fun generateId(): String {
            val seed = System.currentTimeMillis().toString(16) + Random.nextLong().toString(16)
            val padded = seed + "0000000000000000"
            // The zero padding keeps the result at 16 characters even when the random part is
            // short.
            return padded.drop(2).take(16)
        }

        fun parseNode(element: JsonElement): MindmapNode? {
            val obj = element as? JsonObject ?: return null
            // Keys not read here stay in extras so they are written back unchanged.
            var remaining: MutableMap<String, JsonElement> = obj.toMutableMap()

            val id = (obj["id"] as? JsonPrimitive)?.content ?: generateId()
            remaining.remove("id")

            val topic = (obj["topic"] as? JsonPrimitive)?.content ?: ""
            remaining.remove("topic")

            // A missing or non-array children value gives no children; invalid entries are dropped
            // rather than failing the parent.
            val children = (obj["children"] as? JsonArray)?.mapNotNull { el -> parseNode(el) } ?: emptyList()
            remaining.remove("children")

            // Non-integer content becomes null and the key is still removed, so that value is lost
            // on re-export.
            val direction = (obj["direction"] as? JsonPrimitive)?.intOrNull
            remaining.remove("direction")

            val expanded = (obj["expanded"] as? JsonPrimitive)?.booleanOrNull
            remaining.remove("expanded")

            // Style keys are split the same way; a color, background or fontWeight that is an
            // object or array makes jsonPrimitive throw.
            val style = (obj["style"] as? JsonObject)?.let { s ->
                val extra = s.toMutableMap()
                MindmapNodeStyle(
                    color = extra.remove("color")?.jsonPrimitive?.contentOrNull,
                    background = extra.remove("background")?.jsonPrimitive?.contentOrNull,
                    fontWeight = extra.remove("fontWeight")?.jsonPrimitive?.contentOrNull,
                    extras = extra,
                )
            } ?: MindmapNodeStyle()
            remaining.remove("style")

            val tags = (obj["tags"] as? JsonArray)?.toList() ?: emptyList()
            remaining.remove("tags")

            remaining.remove("parent")

            return MindmapNode(
                id = id,
                topic = topic,
                children = children,
                direction = direction,
                expanded = expanded,
                style = style,
                tags = tags,
                extras = remaining,
            )
        }
    }
}
