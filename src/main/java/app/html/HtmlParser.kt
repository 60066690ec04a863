package app.html

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.text.style.TextAlign
import app.ui2.opaqueColor

/** Parses a small HTML subset into a [Block] list, with `$…$` and `$$…$$` formulas in text. */
object HtmlParser {
    @JvmField val cache = FormulaCache()
    private val apostropheRegex = Regex("&#0?39;")
    private val inlineTags =
        setOf("strong", "b", "em", "i", "u", "s", "del", "strike", "mark", "span", "font")
    private val blockTags =
        setOf("p", "div", "li", "h1", "h2", "h3", "h4", "h5", "h6", "blockquote")
    private val highlightColor = opaqueColor(0xFDE68A)

    private val namedColors =
        mapOf(
            "black" to opaqueColor(0x000000),
            "white" to opaqueColor(0xFFFFFF),
            "red" to opaqueColor(0xFF0000),
            "green" to opaqueColor(0x008000),
            "blue" to opaqueColor(0x0000FF),
            "yellow" to opaqueColor(0xFFFF00),
            "orange" to opaqueColor(0xFFA500),
            "purple" to opaqueColor(0x800080),
            "gray" to opaqueColor(0x808080),
            "grey" to opaqueColor(0x808080),
            "pink" to opaqueColor(0xFFC0CB),
            "brown" to opaqueColor(0xA52A2A),
            "cyan" to opaqueColor(0x00FFFF),
            "magenta" to opaqueColor(0xFF00FF),
            "lime" to opaqueColor(0x00FF00),
            "navy" to opaqueColor(0x000080),
            "teal" to opaqueColor(0x008080),
            "silver" to opaqueColor(0xC0C0C0),
            "gold" to opaqueColor(0xFFD700),
            "indigo" to opaqueColor(0x4B0082),
        )

    private val whitespaceRegex = Regex("\\s+")

    private fun parseAlignment(value: String): TextAlign? =
        when (value.trim().lowercase()) {
            "center" -> TextAlign.Center
            "left", "start" -> TextAlign.Start
            "right", "end" -> TextAlign.End
            else -> null
        }

    /**
     * Flattens the parsed blocks into one run of inline nodes for a short preview, stopping once
     * 160 characters of text or 6 formulas have been taken. Bit 8 of [flags] selects compact mode:
     * whitespace collapses and block / `<br>` boundaries become single spaces; otherwise they
     * become line breaks. Images and PDF links contribute nothing.
     */
    fun parseSummary(flags: Int, html: String): List<InlineNode> {
        val preserveNewlines = (flags and 8) == 0
        val nodes = mutableListOf<InlineNode>()
        var chars = 0
        var lines = 0
        var pendingSpace = false
        var pendingNewlines = 0

        /** Inserts the deferred separator — one space in compact mode, one break per pending newline — then clears it. */
        fun appendSeparator() {
            if (nodes.isNotEmpty()) {
                if (preserveNewlines) {
                    repeat(pendingNewlines) { nodes += LineBreak }
                } else if (pendingSpace) {
                    nodes += StyledText(" ", RichTextStyle())
                }
            }
            pendingSpace = false
            pendingNewlines = 0
        }

        var blocks = parseHtml(html).iterator()
        outer@ while (blocks.hasNext()) {
            when (val block = blocks.next()) {
                is Paragraph -> blocks@ for (node in block.inlines) {
                    if (chars >= 160 || lines >= 6) break@outer
                    when (node) {
                        is StyledText -> {
                            val text = node.text
                            if (text.isEmpty())
                                continue
                            val added: Int
                            if (preserveNewlines) {
                                if (nodes.isEmpty() && text.isBlank())
                                    continue
                                appendSeparator()
                                nodes +=
                                    StyledText(
                                        text = text,
                                        style =
                                            RichTextStyle(
                                                color = null,
                                                highlight = null,
                                                fontScale = 1f,
                                                bold = node.style.bold,
                                                italic = node.style.italic,
                                                underline = node.style.underline,
                                                strike = node.style.strike,
                                            ),
                                    )
                                added = text.length
                            } else {
                                val text = whitespaceRegex.replace(text, " ")
                                if (text.isEmpty())
                                    continue@blocks
                                if (text == " ") {
                                    pendingSpace = true
                                    continue@blocks
                                }
                                appendSeparator()
                                val cleaned =
                                    if (nodes.isEmpty()) text.trimStart(' ') else text
                                if (cleaned.isEmpty())
                                    continue@blocks
                                nodes +=
                                    StyledText(
                                        text = cleaned,
                                        style =
                                            RichTextStyle(
                                                color = null,
                                                highlight = null,
                                                fontScale = 1f,
                                                bold = node.style.bold,
                                                italic = node.style.italic,
                                                underline = node.style.underline,
                                                strike = node.style.strike,
                                            ),
                                    )
                                added = cleaned.length
                            }
                            chars += added
                        }
                        is InlineFormula -> {
                            val latex = node.latex.trim()
                            if (latex.isEmpty())
                                continue
                            appendSeparator()
                            nodes += InlineFormula(latex)
                            lines++
                        }
                        LineBreak -> {
                            pendingSpace = true
                            pendingNewlines++
                        }
                    }
                }
                is BlockFormula, is ImageBlock, is PdfBlock -> {
                    val latex = (block as? BlockFormula)?.latex?.trim()
                    if (latex != null) {
                        if (latex.isEmpty()) {
                            // blank display formula contributes nothing
                        } else {
                            appendSeparator()
                            nodes += InlineFormula(latex)
                            lines++
                        }
                    }
                }
            }
            if (chars >= 160 || lines >= 6)
                break
            pendingSpace = true
            pendingNewlines++
        }
        val last = nodes.lastOrNull()
        if (last is StyledText) {
            val trimmed = last.text.trimEnd(' ')
            if (trimmed.isEmpty())
                nodes.removeAt(nodes.lastIndex)
            else if (trimmed != last.text)
                nodes[nodes.lastIndex] = StyledText(trimmed, last.style)
        }
        return nodes.toList()
    }

    @JvmStatic fun parseHtml(html: String): List<Block> {
        if (html.isEmpty()) return emptyList()

        synchronized(cache) { cache.map[html] }?.let {
            @Suppress("UNCHECKED_CAST")
            return it as List<Block>
        }

        val tokens = ArrayList<HtmlToken>()
        val chars = html.toCharArray()
        val len = chars.size
        var i = 0
        val buffer = StringBuilder()

        while (i < len) {
            if (chars[i] == '<') {
                val j = (i + 1 until len).firstOrNull { chars[it] == '>' } ?: -1
                // "<>" with nothing inside stays plain text
                if (j > i + 1) {
                    if (buffer.isNotEmpty()) {
                        tokens += MarkupText(buffer.toString())
                        buffer.setLength(0)
                    }
                    tokens += MarkupTag(String(chars, i, j - i + 1))
                    i = j + 1
                    continue
                }
            }
            buffer.append(chars[i])
            i++
        }
        if (buffer.isNotEmpty()) {
            tokens += MarkupText(buffer.toString())
            buffer.setLength(0)
        }

        val blocks = ArrayList<Block>()
        val styleStack = ArrayList<RichTextStyle>()
        styleStack.add(RichTextStyle())
        var inlines = ArrayList<InlineNode>()
        var align = TextAlign.Start
        var pendingParagraph = false
        val lists = ArrayList<ListState>()
        val pdfLinkText = StringBuilder()
        var pdfLinkUrl: String? = null
        var pendingMindmap = false
        var pendingMindmapCode: String? = null
        var pendingMindmapVersion: String? = null

        // Emits the collected inlines as a paragraph when any of them is visible, or when forced.
        fun flush(force: Boolean) {
            if (
                inlines.any { node ->
                    when (node) {
                        is StyledText -> node.text.isNotBlank()
                        is InlineFormula -> true
                        LineBreak -> false
                    }
                } || force
            ) {
                blocks += Paragraph(inlines = inlines.toList(), align = align)
            }
            inlines = ArrayList()
            align = TextAlign.Start
        }

        for (token in tokens) when (token) {
            is MarkupTag -> {
                var raw = token.raw
                if (raw.startsWith("<")) raw = raw.substring(1)
                if (raw.endsWith(">")) raw = raw.dropLast(1)
                val closing = raw.startsWith("/")
                if (closing) raw = raw.substring(1)
                if (raw.endsWith("/")) raw = raw.dropLast(1)
                val attrChars = raw.toCharArray()
                val alen = attrChars.size
                var p = 0
                val nameBuf = StringBuilder()
                while (p < alen && !attrChars[p].isWhitespace() && attrChars[p] != '/') nameBuf.append(attrChars[p++])
                val attrText = if (p < alen) String(attrChars, p, alen - p) else ""
                val name = nameBuf.toString().lowercase()
                val attrs = linkedMapOf<String, String>()
                val m = attrText.toCharArray()
                val an = m.size
                var q = 0
                while (q < an) {
                    while (q < an && m[q].isWhitespace()) q++
                    if (q >= an) break
                    if (m[q] == '/') {
                        q++
                        continue
                    }
                    val key = StringBuilder()
                    while (q < an && !m[q].isWhitespace() && m[q] != '=' && m[q] != '/') key.append(m[q++])
                    if (key.isEmpty()) {
                        q++
                        continue
                    }
                    while (q < an && m[q].isWhitespace()) q++
                    val value = StringBuilder()
                    if (q < an && m[q] == '=') {
                        q++
                        while (q < an && m[q].isWhitespace()) q++
                        if (q < an && (m[q] == '"' || m[q] == '\'')) {
                            val quote = m[q++]
                            while (q < an && m[q] != quote) value.append(m[q++])
                            if (q < an) q++
                        } else {
                            while (q < an && !m[q].isWhitespace()) value.append(m[q++])
                        }
                    }
                    attrs[key.toString().lowercase()] = value.toString()
                }

                if (!closing) {
                    // A trailing '/' was stripped above, so <br/> lands here too.
                    if (name == "br") {
                        inlines += LineBreak
                        continue
                    }

                    if (name in inlineTags) {
                        var s = styleStack.last()
                        when (name) {
                            "strong", "b" -> s = s.copy(bold = true)
                            "em", "i" -> s = s.copy(italic = true)
                            "u" -> s = s.copy(underline = true)
                            "s", "del", "strike" -> s = s.copy(strike = true)
                            "mark" -> if (s.highlight == null) s = s.copy(highlight = highlightColor)
                        }
                        if (name == "font") attrs["color"]?.let { parseColor(it)?.let { c -> s = s.copy(color = c) } }
                        attrs["style"]?.let { styleString ->
                            val props = parseStyle(styleString)
                            props["color"]?.let { v -> parseColor(v)?.let { c -> s = s.copy(color = c) } }
                            (props["background-color"] ?: props["background"])
                                ?.let { v -> parseColor(v)?.let { c -> s = s.copy(highlight = c) } }
                            props["font-size"]?.let { v ->
                                val text = v.trim().lowercase()
                                val ems =
                                    parseSuffixedNumber(text, "px")?.let { it / 16.0 }
                                        ?: parseSuffixedNumber(text, "pt")?.let { it * 96.0 / 72.0 / 16.0 }
                                        ?: parseSuffixedNumber(text, "rem")
                                        ?: parseSuffixedNumber(text, "em")
                                        ?: parseSuffixedNumber(text, "%")?.let { it / 100.0 }
                                        ?: text.toDoubleOrNull()?.takeIf { it > 0.0 }?.let { it / 16.0 }
                                ems?.let { s = s.copy(fontScale = it.toFloat()) }
                            }
                            props["font-weight"]?.let { v ->
                                val weight = v.trim().toIntOrNull()
                                val text = v.trim().lowercase()
                                if (text == "bold" || (weight != null && weight >= 600))
                                    s = s.copy(bold = true)
                            }
                            props["text-decoration"]?.let { v ->
                                val text = v.lowercase()
                                if ("underline" in text) s = s.copy(underline = true)
                                if ("line-through" in text) s = s.copy(strike = true)
                            }
                        }
                        styleStack.add(s)
                    } else if (name == "ol" || name == "ul") {
                        flush(false)
                        lists.add(ListState(ordered = name == "ol"))
                    } else if (name in blockTags) {
                        if (name == "div" && "data-mindmap" in attrs) {
                            flush(false)
                            pendingMindmap = true
                            pendingMindmapCode = attrs["data-mm"]
                            pendingMindmapVersion = attrs["data-mm-v"]
                        } else {
                            flush(false)
                            pendingParagraph = name == "p"
                            align =
                                attrs["align"]?.let { parseAlignment(it) }
                                    ?: attrs["style"]?.let { parseStyle(it)["text-align"]?.let { v -> parseAlignment(v) } }
                                    ?: TextAlign.Start
                            if (name == "li") {
                                val list = lists.lastOrNull()
                                val prefix =
                                    if (list?.ordered == true) {
                                        list.counter += 1
                                        "${list.counter}. "
                                    } else {
                                        "• "
                                    }
                                inlines += StyledText(prefix, styleStack.last())
                            }
                        }
                    } else if (name == "img") {
                        val src = attrs["src"]?.let { decodeEntities(it) }?.takeIf { it.isNotBlank() }
                        val style = attrs["style"]
                        val width =
                            style?.let { parseStyle(it)["width"]?.let { value -> parsePixels(value) } }
                                ?: attrs["width"]?.let { parsePixels(it) }
                        if (src != null) {
                            flush(false)
                            blocks +=
                                ImageBlock(
                                    RichImage(
                                        url = src,
                                        width = width,
                                        mindmap = pendingMindmap,
                                        mindmapData = pendingMindmapCode,
                                        mindmapVersion = pendingMindmapVersion,
                                    )
                                )
                        }
                        pendingMindmap = false
                        pendingMindmapCode = null
                        pendingMindmapVersion = null
                        pendingParagraph = false
                    } else if (name == "a") {
                        val href = attrs["href"]?.let { decodeEntities(it) }?.takeIf { it.isNotBlank() }
                        if ("data-pdf" in attrs && href != null) {
                            pdfLinkUrl = href
                            pdfLinkText.setLength(0)
                        }
                    }
                } else {
                    if (name in inlineTags) {
                        if (styleStack.size > 1) styleStack.removeAt(styleStack.lastIndex)
                    } else if (name == "ol" || name == "ul") {
                        if (lists.isNotEmpty()) lists.removeAt(lists.lastIndex)
                    } else if (name == "p") {
                        flush(pendingParagraph)
                        pendingParagraph = false
                    } else if (name in blockTags) {
                        flush(false)
                    } else if (name == "a") {
                        val href = pdfLinkUrl
                        if (href != null) {
                            val text = pdfLinkText.toString().trim().ifEmpty { "PDF" }
                            flush(false)
                            blocks += PdfBlock(url = href, name = text)
                            pendingParagraph = false
                        }
                        pdfLinkUrl = null
                        pdfLinkText.setLength(0)
                    }
                }
            }
            is MarkupText -> {
                val nodes = parseTextWithFormulas(token.value)
                for (node in nodes) when (node) {
                    is TextNode -> {
                        val styled = decodeEntities(node.value)
                        if (pdfLinkUrl != null) pdfLinkText.append(styled)
                        else if (styled.isNotEmpty()) inlines += StyledText(styled, styleStack.last())
                    }
                    is InlineNode2 -> {
                        if (pdfLinkUrl != null) pdfLinkText.append(decodeEntities(node.value))
                        else inlines += InlineFormula(decodeEntities(node.value))
                    }
                    is BlockNode -> {
                        if (pdfLinkUrl != null) {
                            pdfLinkText.append(decodeEntities(node.value))
                        } else {
                            flush(false)
                            blocks += BlockFormula(decodeEntities(node.value))
                            pendingParagraph = false
                        }
                    }
                }
            }
        }
        flush(false)
        cache.put(blocks, html)
        return blocks
    }

    /** Splits text into plain runs, `$inline$` and `$$display$$` formulas; `\$` stands for a literal dollar. */
    private fun parseTextWithFormulas(text: String): List<ParsedNode> {
        if (text.isEmpty()) return emptyList()
        val chars = text.toCharArray()
        val segments = ArrayList<ParsedNode>()
        val buffer = StringBuilder()
        var i = 0
        while (i < chars.size) {
            val c = chars[i]
            if (c == '\\' && i + 1 < chars.size && chars[i + 1] == '$') {
                buffer.append('$')
                i += 2
                continue
            }
            if (c == '$') {
                val display = i + 1 < chars.size && chars[i + 1] == '$'
                val start = i + if (display) 2 else 1
                var end = start
                while (true) {
                    if (end >= chars.size) {
                        end = -1
                        break
                    }
                    val d = chars[end]
                    if (d == '\\') {
                        end += 2
                    } else if (d == '$') {
                        if (!display) break
                        if (end + 1 < chars.size && chars[end + 1] == '$') break
                        end++
                    } else {
                        end++
                    }
                }
                if (end != -1) {
                    if (buffer.isNotEmpty()) {
                        segments += TextNode(buffer.toString())
                        buffer.setLength(0)
                    }
                    val latex = String(chars, start, end - start).replace("\\\$", "\$")
                    segments += if (display) BlockNode(latex) else InlineNode2(latex)
                    i = end + if (display) 2 else 1
                    continue
                }
            }
            buffer.append(c)
            i++
        }
        if (buffer.isNotEmpty()) {
            segments += TextNode(buffer.toString())
            buffer.setLength(0)
        }
        return segments
    }

    private fun parseColor(value: String): Color? {
        val trimmed = value.trim().lowercase()
        if (trimmed.startsWith("#")) {
            var hex = trimmed.substring(1)
            if (hex.length == 3) hex = hex.map { "$it$it" }.joinToString("")
            if (hex.length == 6) {
                hex.toLongOrNull(16)?.let {
                    return opaqueColor(it)
                }
            }
        } else if (trimmed.startsWith("rgb")) {
            val l = trimmed.indexOf('(')
            val r = trimmed.indexOf(')')
            if (l >= 0 && r >= 0 && r >= l) {
                val parts = trimmed.substring(l + 1, r).split(',').map { it.trim() }
                if (parts.size >= 3) {
                    val rr = parts[0].toIntOrNull() ?: return null
                    val gg = parts[1].toIntOrNull() ?: return null
                    val bb = parts[2].toIntOrNull() ?: return null
                    val aa = parts.getOrNull(3)?.toFloatOrNull() ?: 1f
                    return Color(
                        rr.coerceIn(0, 255) / 255f,
                        gg.coerceIn(0, 255) / 255f,
                        bb.coerceIn(0, 255) / 255f,
                        aa.coerceIn(0f, 1f),
                        ColorSpaces.Srgb,
                    )
                }
            }
        } else {
            return namedColors[trimmed]
        }
        return null
    }

    /** Positive numeric part of a CSS length token with the given unit suffix, e.g. `12px` / `1.2em`. */
    private fun parseSuffixedNumber(text: String, unit: String): Double? {
        if (!text.endsWith(unit)) return null
        return text.dropLast(unit.length).trim().toDoubleOrNull()?.takeIf { it > 0.0 }
    }

    private fun parseStyle(value: String): LinkedHashMap<String, String> {
        val out = linkedMapOf<String, String>()
        value.split(';').forEach { part ->
            val idx = part.indexOf(':')
            if (idx >= 0) {
                val key = part.substring(0, idx).trim().lowercase()
                val v = part.substring(idx + 1).trim()
                if (key.isNotEmpty()) out[key] = v
            }
        }
        return out
    }

    /** Positive pixel width from a value such as `120` or `120px`. */
    private fun parsePixels(value: String): Float? {
        val number = value.lowercase().replace("px", "").trim().toDoubleOrNull() ?: return null
        return if (number > 0.0) number.toFloat() else null
    }

    private fun decodeEntities(value: String): String =
        value
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace(apostropheRegex, "'")
            .replace("&nbsp;", " ")
            .replace("&amp;", "&")

    /** True when the parsed html has non-blank text, a formula, or any block other than a paragraph. */
    @JvmStatic fun hasVisibleContent(html: String): Boolean =
        parseHtml(html).any { block ->
            if (block is Paragraph) block.inlines.any { node ->
                when (node) {
                    is StyledText -> node.text.isNotBlank()
                    is InlineFormula -> true
                    LineBreak -> false
                }
            } else true
        }

    /** True when the parsed html holds an image. */
    @JvmStatic fun containsImage(html: String): Boolean = parseHtml(html).any { it is ImageBlock }
}
