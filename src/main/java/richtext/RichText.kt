package richtext

/** Rich text (HTML) as the mistake form checks it; the editor and renderer are issue 8's. */
object RichText {
    /** True when the text shows anything: words once tags and entities are taken out, or an image. */
    fun hasContent(html: String?): Boolean {
        if (html.isNullOrBlank()) return false
        if (Regex("<img\\b", RegexOption.IGNORE_CASE).containsMatchIn(html)) return true
        return html.replace(Regex("<[^>]*>"), "").replace("&nbsp;", " ").isNotBlank()
    }
}
