package app.study

/**
 * HTML 文本的去尾正则与二选一取值工具。
 */
object HtmlTrimmer {

    /**
     * 未强制取 [second]，且不按匹配切换或 [current] 与 [first] 不同时，取 [first]，
     * 仅当 [current] 等于 [first] 时附带它作为第二项；否则取 [second]，空串时第二项为 null。
     */
    fun choosePair(switchOnMatch: Boolean, first: String, second: String, forceSecond: Boolean, current: String): Pair<String, String?> {
        // When current equals first, first also comes back as the second element.
        if (!forceSecond && (!switchOnMatch || current != first)) {
            return Pair(first, if (current == first) first else null)
        }
        // Reached when forced, or when switching on match and current equals first.
        return Pair(second, second.ifEmpty { null })
    }

    /** 结尾的 `<img>` 标签及其后的空白。 */
    val trailingImagePattern = Regex("<img\\b[^>]*>\\s*$")
    /** 结尾连续的空段落 `<p></p>`。 */
    val trailingEmptyParagraphs = Regex("(<p></p>)+$")

    /** The card content as it is saved: without its trailing empty paragraphs. */
    fun trim(html: String): String = html.replace(trailingEmptyParagraphs, "")
}
