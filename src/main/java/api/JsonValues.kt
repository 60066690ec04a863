/*
 * Holds the shared Json configuration used for every request and reply, and turns plain Kotlin
 * values into JSON trees for request bodies. The map and pair builders all delegate to
 * toJsonElement.
 */
package api

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object JsonValues {
    /**
     * Unknown keys are ignored and lenient input accepted. Nulls are left out when encoding. Nulls
     * for non-null fields with defaults, and unknown enum values, fall back to the defaults.
     */
    val jsonFormat =
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            explicitNulls = false
            coerceInputValues = true
        }
    val json: Json get() = jsonFormat

    fun <T> decode(raw: String, deserializer: DeserializationStrategy<T>): T = jsonFormat.decodeFromString(deserializer, raw)

    /**
     * Keys are kept as they are and each value is converted recursively.
     */
    fun mapToJsonObject(map: Map<String, Any?>): JsonObject = JsonObject(map.mapValues { toJsonElement(it.value) })

    // 调用方沿用的别名
    @JvmStatic fun toJsonObject(map: Map<String, Any?>) = mapToJsonObject(map)
    fun fromMap(map: Map<String, Any?>) = mapToJsonObject(map)
    fun encodeMap(map: Map<String, Any?>) = mapToJsonObject(map)
    fun encode(map: Map<String, Any?>) = mapToJsonObject(map)
    fun fromPairs(vararg pairs: Pair<String, Any?>) = jsonObjectOf(*pairs)

    /**
     * With duplicate keys, associate keeps the last pair.
     */
    fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject =
        JsonObject(pairs.associate { it.first to toJsonElement(it.second) })

    /** 把普通 Kotlin 值（字符串、布尔、数字、列表、映射）转成 JSON 元素 */
    fun toJsonElement(value: Any?): JsonElement =
        when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Int -> JsonPrimitive(value)
            is Long -> JsonPrimitive(value)
            is Double -> JsonPrimitive(value)
            is Float -> JsonPrimitive(value)
            is List<*> -> JsonArray(value.map { toJsonElement(it) })
            is Map<*, *> -> JsonObject(value.entries.associate { (key, item) -> key.toString() to toJsonElement(item) })
            else -> error("不支持的 JSON 值类型: " + value::class.simpleName)
        }
}
