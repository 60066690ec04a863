package app.html

import androidx.compose.ui.graphics.ImageBitmap

/** A block of parsed HTML: [Paragraph], [BlockFormula], [ImageBlock] or [PdfBlock]. */
sealed interface Block

/** A run inside a paragraph: [StyledText], [InlineFormula] or [LineBreak]. */
sealed interface InlineNode

/** A `<br>`. */
data object LineBreak : InlineNode

/** A token of the markup: [MarkupTag] or [MarkupText]. */
sealed interface HtmlToken

/** A piece of text split at its formulas: [TextNode], [InlineNode2] or [BlockNode]. */
sealed interface ParsedNode

/** An open `<ol>`/`<ul>` and the number of its last item. */
class ListState(val ordered: Boolean) {
    var counter = 0
}

/** A formula drawn by [LatexRenderer]: its bitmap, size in pixels and depth below the baseline. */
class RenderedFormula(val bitmap: ImageBitmap, val width: Int, val height: Int, val depth: Int) {
    val image: ImageBitmap get() = bitmap
    val descent: Int get() = depth
}

/** A cache entry of [LatexRenderer]; a failed render is kept as a null formula. */
class CachedFormula(val formula: RenderedFormula?)
