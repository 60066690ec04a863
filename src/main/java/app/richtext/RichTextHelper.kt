package app.richtext

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import android.graphics.Typeface
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import app.html.Block
import app.html.BlockFormula
import app.html.ImageBlock
import app.html.InlineFormula
import app.html.LineBreak
import app.html.Paragraph
import app.html.PdfBlock
import app.html.StyledText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Rich text between the stored HTML and the editor's spans, and the editor's span geometry. */
object RichTextHelper {
    private const val OBJECT = "\uFFFC"
    private const val LIST_MARKER = '\u200B'
    private val http by lazy { OkHttpClient() }

    /**
     * The editor's text for parsed HTML: one line a block; text styles, colours and sizes as spans; formulas,
     * images and PDF links as one object character each with its span. [fontSize] is the body size in sp and
     * [factor] the editor's size factor; [textColor] colours the formulas.
     */
    @JvmStatic
    fun buildSpannedText(blocks: List<Block>, fontSize: Float, textColor: Color, lineSpacing: Float, factor: Float): SpannableStringBuilder {
        val out = SpannableStringBuilder()
        val density = Resources.getSystem().displayMetrics.density
        val formulaPx = fontSize * factor * density
        val aligned = ArrayList<Triple<Layout.Alignment, Int, Int>>()
        val listed = ArrayList<Triple<ListKind, Int, Int>>()
        fun put(span: Any, start: Int) = out.setSpan(span, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        for ((index, block) in blocks.withIndex()) {
            if (index > 0) out.append('\n')
            val lineStart = out.length
            when (block) {
                is Paragraph -> {
                    // a list item: HtmlParser puts its bullet or number first as a run of its own; the editor's is a list span
                    val prefix = (block.inlines.firstOrNull() as? StyledText)?.text
                    val list = if (prefix == "• ") ListKind.Bullet else if (prefix != null && Regex("\\d+\\. ").matches(prefix)) ListKind.Ordered else null
                    for (node in if (list != null) block.inlines.drop(1) else block.inlines) when (node) {
                        is StyledText -> {
                            val start = out.length
                            out.append(node.text)
                            if (out.length == start) continue
                            val style = node.style
                            if (style.bold && style.italic) put(StyleSpan(Typeface.BOLD_ITALIC), start)
                            else if (style.bold) put(StyleSpan(Typeface.BOLD), start)
                            else if (style.italic) put(StyleSpan(Typeface.ITALIC), start)
                            if (style.underline) put(UnderlineSpan(), start)
                            if (style.strike) put(StrikethroughSpan(), start)
                            style.color?.let { put(ForegroundColorSpan(it.toArgb()), start) }
                            style.highlight?.let { put(BackgroundColorSpan(it.toArgb()), start) }
                            if (style.fontScale != 1f) put(TierSizeSpan(FontSize.nearest(style.fontScale), factor), start)
                        }
                        is InlineFormula -> {
                            val start = out.length
                            out.append(OBJECT)
                            put(LatexSpan(formulaPx, textColor.value, node.latex, true), start)
                        }
                        LineBreak -> {
                            val start = out.length
                            out.append('\n')
                            put(NewLineSpan(), start)
                        }
                    }
                    val alignment = when (block.align) {
                        TextAlign.Center -> Layout.Alignment.ALIGN_CENTER
                        TextAlign.End, TextAlign.Right -> Layout.Alignment.ALIGN_OPPOSITE
                        else -> null
                    }
                    if (alignment != null && out.length > lineStart) aligned += Triple(alignment, lineStart, out.length)
                    if (list != null && out.length == lineStart) out.append(LIST_MARKER)
                    if (list != null) listed += Triple(list, lineStart, out.length)
                }
                is BlockFormula -> {
                    out.append(OBJECT)
                    put(LatexSpan(formulaPx, textColor.value, block.latex, false), lineStart)
                }
                is ImageBlock -> {
                    val image = block.image
                    out.append(OBJECT)
                    put(PhotoBlockSpan(image.url, image.width, image.mindmapData, image.mindmapVersion, density), lineStart)
                }
                is PdfBlock -> {
                    out.append(OBJECT)
                    put(PdfChipSpan(block.url, block.name), lineStart)
                }
            }
        }
        // paragraph spans are set once the text is whole: appended text would widen them
        for ((alignment, start, end) in aligned) {
            out.setSpan(AlignmentSpan.Standard(alignment), start, minOf(end + 1, out.length), Spanned.SPAN_PARAGRAPH)
        }
        for ((list, start, end) in listed) out.setSpan(ListBulletSpan(list), start, minOf(end + 1, out.length), Spanned.SPAN_PARAGRAPH)
        return out
    }

    /** The HTML that the forms store for the editor's text: the inverse of [buildSpannedText]. */
    @JvmStatic
    fun toHtml(text: Spanned): String {
        val html = StringBuilder()
        var listOpen: ListKind? = null
        var lineStart = 0
        while (lineStart <= text.length) {
            // a line ends at a '\n' that is no typed line break (those stay inside the paragraph as <br>)
            var lineEnd = lineStart
            while (lineEnd < text.length && !(text[lineEnd] == '\n' && text.getSpans(lineEnd, lineEnd + 1, NewLineSpan::class.java).isEmpty())) lineEnd++
            // a paragraph span belongs to the line it starts at or before and ends after
            fun covers(span: Any) = text.getSpanStart(span) <= lineStart && text.getSpanEnd(span) > lineStart
            val list = text.getSpans(lineStart, lineEnd, ListBulletSpan::class.java).firstOrNull(::covers)?.kind
            if (list != listOpen) {
                if (listOpen != null) html.append(if (listOpen == ListKind.Ordered) "</ol>" else "</ul>")
                if (list != null) html.append(if (list == ListKind.Ordered) "<ol>" else "<ul>")
                listOpen = list
            }
            val align = text.getSpans(lineStart, lineEnd, AlignmentSpan::class.java).lastOrNull(::covers)?.alignment
            val tag = if (list != null) "li" else "p"
            val style = when (align) {
                Layout.Alignment.ALIGN_CENTER -> " style=\"text-align:center\""
                Layout.Alignment.ALIGN_OPPOSITE -> " style=\"text-align:right\""
                else -> ""
            }
            val body = inlineHtml(text, lineStart, lineEnd)
            if (body.isNotEmpty() || lineEnd < text.length || list != null) html.append("<$tag$style>").append(body).append("</$tag>")
            lineStart = lineEnd + 1
        }
        if (listOpen != null) html.append(if (listOpen == ListKind.Ordered) "</ol>" else "</ul>")
        return if (text.isEmpty()) "" else html.toString()
    }

    private fun hex(argb: Int) = String.format("#%06X", argb and 0xFFFFFF)

    private fun inlineHtml(text: Spanned, start: Int, end: Int): String {
        val out = StringBuilder()
        var i = start
        while (i < end) {
            val next = text.nextSpanTransition(i, end, Any::class.java)
            val objects = text.getSpans(i, next, ObjectSpan::class.java)
            if (text[i] == '\uFFFC' && objects.isNotEmpty()) {
                when (val span = objects.first()) {
                    is LatexSpan -> {
                        // a dollar in the formula (a pasted $x+1$) is written \$, as HtmlParser reads it back; its \$ reads as $ either way
                        val latex = escape(span.latex).replace("\\\$", "\$").replace("\$", "\\\$")
                        // a backslash ending the text before it would make its opening $ a dollar: an empty span ends that text
                        if (out.endsWith("\\")) out.append("<span></span>")
                        out.append(if (span.inline) "\$$latex\$" else "\$\$$latex\$\$")
                    }
                    is PhotoBlockSpan -> {
                        val width = span.baseWidth?.let { " style=\"width:${it.toInt()}px\"" } ?: ""
                        val img = "<img src=\"${escape(span.url)}\"$width>"
                        if (span.caption != null) {
                            out.append("<div data-mindmap data-mm=\"").append(escape(span.caption)).append('"')
                            span.credit?.let { out.append(" data-mm-v=\"").append(escape(it)).append('"') }
                            out.append('>').append(img).append("</div>")
                        } else out.append(img)
                    }
                    is PdfChipSpan -> out.append("<a data-pdf href=\"").append(escape(span.url ?: "")).append("\">").append(escape(span.name)).append("</a>")
                }
                i++
                continue
            }
            val run = text.subSequence(i, next).toString().replace(LIST_MARKER.toString(), "")
            if (run.isNotEmpty()) {
                val open = StringBuilder()
                val close = StringBuilder()
                fun wrap(o: String, c: String) { open.append(o); close.insert(0, c) }
                for (s in text.getSpans(i, next, StyleSpan::class.java)) {
                    if (s.style == Typeface.BOLD || s.style == Typeface.BOLD_ITALIC) wrap("<b>", "</b>")
                    if (s.style == Typeface.ITALIC || s.style == Typeface.BOLD_ITALIC) wrap("<i>", "</i>")
                }
                if (text.getSpans(i, next, UnderlineSpan::class.java).isNotEmpty()) wrap("<u>", "</u>")
                if (text.getSpans(i, next, StrikethroughSpan::class.java).isNotEmpty()) wrap("<s>", "</s>")
                if (text.getSpans(i, next, SuperscriptSpan::class.java).isNotEmpty()) wrap("<sup>", "</sup>")
                if (text.getSpans(i, next, SubscriptSpan::class.java).isNotEmpty()) wrap("<sub>", "</sub>")
                val css = StringBuilder()
                text.getSpans(i, next, ForegroundColorSpan::class.java).lastOrNull()?.let { css.append("color:").append(hex(it.foregroundColor)).append(';') }
                text.getSpans(i, next, BackgroundColorSpan::class.java).lastOrNull()?.let { css.append("background-color:").append(hex(it.backgroundColor)).append(';') }
                text.getSpans(i, next, TierSizeSpan::class.java).lastOrNull()?.let { css.append("font-size:").append(it.tier.scale.toInt()).append("px;") }
                if (css.isNotEmpty()) wrap("<span style=\"$css\">", "</span>")
                out.append(open)
                for (c in run) if (c == '\n') out.append("<br>") else out.append(escapeChar(c))
                out.append(close)
            }
            i = next
        }
        return out.toString()
    }

    private fun escapeChar(c: Char): String =
        when (c) {
            '&' -> "&amp;"
            '<' -> "&lt;"
            '>' -> "&gt;"
            '$' -> "\\$"
            else -> c.toString()
        }

    private fun escape(value: String) = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")

    /**
     * Loads what the editor's object spans show: the bitmap of each image not loaded yet (a local file or a
     * remote URL), off the main thread; the span takes its size from it and the text is laid out again.
     */
    @JvmStatic
    fun runSpanTasks(view: EditText, scope: CoroutineScope) {
        val text = view.text ?: return
        for (span in text.getSpans(0, text.length, PhotoBlockSpan::class.java)) {
            if (span.bitmap != null) continue
            scope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    runCatching {
                        if (span.url.startsWith("http://") || span.url.startsWith("https://")) {
                            http.newCall(Request.Builder().url(span.url).build()).execute().use { response ->
                                response.body.bytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                            }
                        } else BitmapFactory.decodeFile(File(span.url.removePrefix("file://")).path)
                    }.getOrNull()
                } ?: return@launch
                span.updateBitmap(bitmap)
                val current = view.text ?: return@launch
                RichTextEditor.reattachSpan(current, span)
                view.requestLayout()
                view.invalidate()
            }
        }
    }

    /** Where [span] stands in [view], in view coordinates; null when it is not in the text or not laid out. */
    @JvmStatic
    fun getSpanBounds(view: TextView, span: PhotoBlockSpan): RectF? {
        val text = view.text as? Spanned ?: return null
        val layout = view.layout ?: return null
        val start = text.getSpanStart(span)
        if (start < 0) return null
        val line = layout.getLineForOffset(start)
        val left = layout.getPrimaryHorizontal(start) + view.totalPaddingLeft - view.scrollX
        val bottom = layout.getLineBaseline(line).toFloat() + view.totalPaddingTop - view.scrollY
        return RectF(left, bottom - span.height, left + span.width, bottom)
    }

    /** The selected image's handle: the span with its bounds; [scale] is the display density. */
    @JvmStatic
    fun getSpanHandleInfo(view: TextView, span: PhotoBlockSpan, scale: Float): SpanHandleInfo? =
        getSpanBounds(view, span)?.let { SpanHandleInfo(span, it) }

    /** The image whose bounds hold the point ([x], [y] in view coordinates), or null. */
    @JvmStatic
    fun findSpanAt(view: TextView, controller: RichTextEditor, x: Float, y: Float): PhotoBlockSpan? {
        val text = view.text as? Spanned ?: return null
        return text.getSpans(0, text.length, PhotoBlockSpan::class.java).firstOrNull { getSpanBounds(view, it)?.contains(x, y) == true }
    }

    /** The text offset nearest to the point ([x], [y] in view coordinates). */
    @JvmStatic
    fun offsetForPoint(view: TextView, x: Float, y: Float): Int = view.getOffsetForPosition(x, y)

    /** The width that text may take in [view], in dp ([scale] is the display density). */
    @JvmStatic
    fun availableWidthDp(view: TextView, scale: Float): Float = (view.width - view.totalPaddingLeft - view.totalPaddingRight) / scale

    /** Whether [index] holds a line break that ends a block: a soft break inside a paragraph carries a [NewLineSpan]. */
    @JvmStatic
    fun isHardBreak(text: Spanned, index: Int): Boolean =
        index in 0 until text.length && text[index] == '\n' && text.getSpans(index, index + 1, NewLineSpan::class.java).isEmpty()

    /** The block (line between hard breaks) that holds [index]: its start, and its end past its break. */
    @JvmStatic
    fun findLineRange(text: CharSequence, index: Int, isBreak: (Int) -> Boolean): Pair<Int, Int> {
        var start = index.coerceIn(0, text.length)
        while (start > 0 && !isBreak(start - 1)) start--
        var end = index.coerceIn(0, text.length)
        while (end < text.length && !isBreak(end)) end++
        return start to if (end < text.length) end + 1 else end
    }

    /** Whether the character at [index] stands alone in its block. */
    @JvmStatic
    fun isSingleLineAt(text: CharSequence, index: Int, isBreak: (Int) -> Boolean): Boolean {
        val (start, end) = findLineRange(text, index, isBreak)
        return start == index && (end == index + 1 || (end == index + 2 && isBreak(index + 1)))
    }

    /**
     * Moving the image at [start] to the block boundary [target]: its block is taken out when it stands alone (else
     * only the image), and it is put in as a block of its own there; null when that changes nothing.
     */
    @JvmStatic
    internal fun computeMoveEdit(text: CharSequence, start: Int, target: Int, isBreak: (Int) -> Boolean): ImageMovePlan? {
        val (blockStart, blockEnd) = findLineRange(text, start, isBreak)
        val alone = isSingleLineAt(text, start, isBreak)
        if (alone && target in blockStart..blockEnd) return null
        // the last block has no break of its own: the one before it goes with it
        val removeStart = if (alone && blockEnd == text.length && blockStart > 0) blockStart - 1 else if (alone) blockStart else start
        val removeEnd = if (alone) blockEnd else start + 1
        val removed = removeEnd - removeStart
        val insertAt = if (target > removeStart) target - removed else target
        val restLength = text.length - removed
        // at the end the image follows a break; elsewhere a break follows it
        val atEnd = insertAt >= restLength
        val block = if (atEnd) (if (restLength > 0) "\n" else "") + OBJECT else OBJECT + "\n"
        val imageIndex = if (atEnd && restLength > 0) insertAt + 1 else insertAt
        return ImageMovePlan(blockStart, blockEnd, alone, removeStart, removeEnd, insertAt, block, imageIndex)
    }

    /** Moves the image at [start] as [computeMoveEdit] plans it, keeping its span; the image's new index, or null. */
    @JvmStatic
    fun applyBlockEdit(target: BlockEditText, start: Int, dropIndex: Int): Int? {
        val text = target.text
        val span = text.getSpans(start, start + 1, PhotoBlockSpan::class.java).firstOrNull() ?: return null
        val plan = computeMoveEdit(text, start, dropIndex) { isHardBreak(text, it) } ?: return null
        text.delete(plan.removeStart, plan.removeEnd)
        text.insert(plan.insertAt, plan.block)
        text.setSpan(span, plan.imageIndex, plan.imageIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return plan.imageIndex
    }

    /** The move grip of a selected image: a bar at the middle of its top edge; [scale] is the display density. */
    @JvmStatic
    fun computeHandleRect(rect: RectF, scale: Float): RectF? {
        if (rect.width() < 48f * scale || rect.height() < 32f * scale) return null
        return RectF(rect.centerX() - 16f * scale, rect.top + 6f * scale, rect.centerX() + 16f * scale, rect.top + 22f * scale)
    }
}
