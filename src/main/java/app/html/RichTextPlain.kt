package app.html

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import richtext.RichText

// The rich-text calls of the mistake pages, kept minimal until issue 8's HTML renderer lands: the text of the HTML.

/** Shows [html] as its text (tags taken out, paragraphs as lines). */
@Composable
fun RenderRichText(html: String, modifier: Modifier, fontSize: Float) {
    val text = html.replace(Regex("(?i)<br\\s*/?>|</p>"), "\n").replace(Regex("<[^>]*>"), "").replace("&nbsp;", " ").trim()
    Text(text, modifier, fontSize = TextUnit(fontSize, TextUnitType.Sp))
}

fun hasRenderableContent(html: String?): Boolean = RichText.hasContent(html)
