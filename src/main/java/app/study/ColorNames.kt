/*
 * Holds a fixed list of English color keys and maps each known key to its Chinese name, returning
 * unknown names unchanged.
 */
package app.study

/** 颜色名对应的中文名称。 */
object ColorNames {

    val colorNames = listOf("red", "orange", "blue", "purple", "cyan", "pink", "indigo", "violet", "green", "grey")

    fun toChineseColorName(name: String) = when (name) {
        "red" -> "红"; "orange" -> "橙"; "green" -> "绿"; "cyan" -> "青"
        "blue" -> "蓝"; "indigo" -> "靛蓝"; "purple" -> "紫"; "violet" -> "紫罗兰"; "pink" -> "粉"
        "grey" -> "灰"; else -> name
    }
}
