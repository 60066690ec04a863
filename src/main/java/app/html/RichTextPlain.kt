package app.html

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The names under which the practice page calls the HTML renderer.

@Composable
fun RenderRichText(html: String, modifier: Modifier, fontSize: Float) = RenderHtml(html, modifier, fontSize)

fun hasRenderableContent(html: String?): Boolean = HtmlParser.hasVisibleContent(html.orEmpty())
