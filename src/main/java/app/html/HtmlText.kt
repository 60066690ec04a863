package app.html

/**
 * Only the member that MemoryCardForm calls, until the HTML parser (app/html/HtmlParser.kt, issue 8) joins the build;
 * then this file goes and hasText is the parser's hasVisibleContent.
 */
object HtmlParser {
    /** True when the html shows something: text other than blanks, or an image or formula. */
    fun hasText(html: String): Boolean =
        Regex("<(img|math)\\b|data-latex").containsMatchIn(html) ||
            html.replace(Regex("<[^>]*>"), "").replace("&nbsp;", " ").isNotBlank()
}
