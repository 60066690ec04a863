package richtext

import app.html.HtmlParser

/** Rich text (HTML) as the mistake form checks it. */
object RichText {
    /** True when the text shows anything: words, a formula, an image. */
    fun hasContent(html: String?): Boolean = HtmlParser.hasVisibleContent(html.orEmpty())
}
