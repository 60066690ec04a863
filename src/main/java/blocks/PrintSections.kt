package blocks

import app.html.HtmlParser
import app.html.ImageBlock
import app.study.MistakeReview
import app.study.stripHtml
import com.valvito.app.feature.print.BitmapPageItem
import com.valvito.app.feature.print.PrintAssets
import com.valvito.app.feature.print.PrintBlock
import com.valvito.app.feature.print.PrintLayoutBuilder
import com.valvito.app.feature.print.TextBlock

fun MutableList<PrintBlock>.addIfNotNull(block: PrintBlock?) {
    if (block != null) add(block)
}

/**
 * A section of a printed page: its heading (when given), the text without its markup, then the
 * loaded images that the text shows, in its order. Blank text adds nothing.
 */
fun MutableList<PrintBlock>.createSection(title: String?, text: String?, textSizeSp: Float = 15f, assets: PrintAssets) {
    if (text.isNullOrBlank()) return
    if (title != null) addIfNotNull(PrintLayoutBuilder.createTextBlock(title, false))
    addIfNotNull(
        // a typed $ is saved as \$ (so that it starts no formula): it prints as typed, as MistakeReview.stripHtml reads it
        PrintLayoutBuilder.buildTextLayout(MistakeReview.blockBreakRegex.replace(text, "\n").stripHtml().replace("\\$", "$"), textSizeSp, 0xFF1F2328.toInt(), false)
            ?.let { TextBlock(it, false, false, false) }
    )
    for (block in HtmlParser.parseHtml(text)) {
        val bitmap = (block as? ImageBlock)?.let { assets.images[it.image.url] }
        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) add(BitmapPageItem(bitmap, 515f))
    }
}
