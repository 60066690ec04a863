/*
 * Defines the fixed icon and color catalog for mindmap nodes and maps a node's tags back to a
 * catalog icon. Icons take their colors from `palette` by fixed index, so one hex value is shared
 * across groups. The `iconGroups` are flattened in order into `allIcons`. `findIconByNode` then
 * parses an id out of each tag's class name and looks it up there. `iconWeights` is keyed by glyph
 * text, not by icon id.
 */
package app.mindmap

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object MindmapCatalog {
    // (name, label, hex color)
    val palette: List<Triple<String, String, String>> = listOf(
        Triple("red", "红", "#F53F3F"),
        Triple("orange", "橙", "#FF7D00"),
        Triple("amber", "黄", "#F7BA1E"),
        Triple("green", "绿", "#00B42A"),
        Triple("teal", "青", "#0FC6C2"),
        Triple("blue", "蓝", "#3491FA"),
        Triple("purple", "紫", "#722ED1"),
        Triple("magenta", "品红", "#F5319D"),
        Triple("sky", "天蓝", "#29A9E8"),
        Triple("gray", "灰", "#86909C")
    )

    /**
     * "p-ex" uses palette[0]; p-1 to p-8 use palette[1] to palette[8], so p-3 gets "#00B42A". The
     * last palette entry is never used here.
     */
    private val priorityIcons: List<MindmapIcon> = buildList {
        add(MindmapIcon("p-ex", "最高优先级", "!", palette[0].third, "#fff"))
        for (i in 1..8) {
            add(MindmapIcon("p-$i", "优先级 $i", i.toString(), palette[i].third, "#fff"))
        }
    }

    val feedbackIcons: List<MindmapIcon> = listOf(
        MindmapIcon("o-check", "已掌握", "✓", palette[3].third, "#fff"),
        MindmapIcon("o-cross", "做错了", "✕", palette[0].third, "#fff"),
        MindmapIcon("o-question", "有疑问", "?", palette[5].third, "#fff"),
        MindmapIcon("o-bang", "要注意", "!", palette[1].third, "#fff"),
        MindmapIcon("o-heart", "喜欢", "\u2665\ufe0e", palette[7].third, "#fff"),
        MindmapIcon("o-pencil", "要练习", "✎", palette[4].third, "#fff"),
        MindmapIcon("o-up", "进步了", "↑", palette[3].third, "#fff"),
        MindmapIcon("o-down", "退步了", "↓", palette[0].third, "#fff")
    )

    /**
     * Every group prefixes its ids differently (p-, t-, s-, f-, o-), so ids stay unique. The
     * palette entry "blue", for example, yields t-blue, s-blue and f-blue. Tag icons use the
     * palette color for both background and foreground.
     */
    val iconGroups: List<MindmapIconGroup> = listOf(
        MindmapIconGroup("priority", "优先级", priorityIcons),
        MindmapIconGroup(
            "tag",
            "色标",
            palette.map { MindmapIcon("t-${it.first}", "${it.second}色标", "●", it.third, it.third) }
        ),
        MindmapIconGroup(
            "star",
            "星标",
            palette.map { MindmapIcon("s-${it.first}", "${it.second}星标", "★", it.third, "#fff") }
        ),
        MindmapIconGroup(
            "flag",
            "旗帜",
            palette.map { MindmapIcon("f-${it.first}", "${it.second}旗帜", "⚑", it.third, "#fff") }
        ),
        MindmapIconGroup("other", "其他", feedbackIcons)
    )

    /**
     * Holds 47 icons: 9 priority, 10 each for tag, star and flag, and 8 feedback.
     */
    val allIcons: ArrayList<MindmapIcon> = ArrayList<MindmapIcon>().apply {
        iconGroups.forEach { addAll(it.icons) }
    }

    /**
     * Twenty entries read in blocks of five; "绿与青" gets entries 10 to 14. Reordering this list
     * shifts every scheme.
     */
    val colorPalette: List<Pair<String, String>> = listOf(
        "黑" to "#1D2129", "深灰" to "#4E5969", "灰" to "#86909C", "浅灰" to "#C9CDD4", "白" to "#FFFFFF",
        "深红" to "#A8071A", "红" to "#F53F3F", "橙" to "#FF7D00", "黄" to "#F7BA1E", "棕" to "#8B5A2B",
        "深绿" to "#006622", "绿" to "#00B42A", "青" to "#0FC6C2", "品牌墨绿" to "#267069", "橄榄" to "#6B8E23",
        "深蓝" to "#1D4ED8", "蓝" to "#3491FA", "天蓝" to "#29A9E8", "紫" to "#722ED1", "品红" to "#F5319D"
    )

    // Each scheme takes the next five entries of colorPalette.
    val colorSchemes: List<MindmapColorGroup> = listOf("中性", "暖色", "绿与青", "蓝与紫").withIndex().map { entry ->
        MindmapColorGroup(entry.value, colorPalette.drop(entry.index * 5).take(5))
    }

    /**
     * Every glyph used above has an entry. "!" is shared by p-ex and o-bang, so both get 4.28.
     */
    val iconWeights: Map<String, Double> = mapOf(
        "!" to 4.28, "1" to 6.14, "2" to 7.72, "3" to 8.03, "4" to 8.25,
        "5" to 7.97, "6" to 8.2, "7" to 7.27, "8" to 8.33, "?" to 6.69,
        "●" to 11.42, "★" to 12.55, "⚑" to 7.23,
        "✓" to 10.94, "✕" to 9.16, "\u2665\ufe0e" to 11.98,
        "✎" to 10.94, "↑" to 9.8, "↓" to 9.8
    )

    // Reads the icon id from a tag's "mm-icon--" class name.
    fun extractIconId(element: JsonElement): String? {
        // Anything other than an object with a primitive `className` yields null.
        val obj = element as? JsonObject ?: return null
        val prim = obj["className"] as? JsonPrimitive ?: return null
        val className = prim.content
        // Splits on single spaces and takes the first token with the prefix. "node
        // mm-icon--s-blue" gives "s-blue"; no such token gives null.
        return className.split(" ").firstOrNull { it.startsWith("mm-icon--") }?.removePrefix("mm-icon--")
    }

    fun findIconByNode(node: MindmapNode): MindmapIcon? {
        for (tag in node.tags) {
            val id = extractIconId(tag) ?: continue
            // Returns at the first tag whose id is in the catalog. Tags with no icon class or an
            // unknown id are skipped.
            return allIcons.firstOrNull { it.id == id } ?: continue
        }
        return null
    }
}
