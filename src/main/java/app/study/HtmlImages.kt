package app.study

/**
 * 内联 HTML 图片片段的轻量正则：`<img>` 标签、`src` 属性，以及内联 style 中的 `width:Npx`。
 */
val imgTagRegex = Regex("<img\\b[^>]*>")
val imgSrcRegex = Regex("\\ssrc=\"([^\"]+)\"")
/**
 * Captures the number, decimals allowed, e.g. "width: 120.5px" gives 120.5.
 */
val imgWidthRegex = Regex("\\bwidth:\\s*(\\d+(?:\\.\\d+)?)px")

/** 先按年级代码取标签，其次按学段代码，都未命中时原样返回代码。 */
fun levelLabel(code: String): String =
    Grade.fromCode(code)?.label ?: SchoolStage.fromCode(code)?.label ?: code
