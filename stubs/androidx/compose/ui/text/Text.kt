// Stand-in for Compose UI's text values (androidx.compose.ui.text): TextStyle, SpanStyle, AnnotatedString
// and its builder, TextRange, PlatformTextStyle, TextLayoutResult, TextMeasurer. Plain values: nothing is
// laid out or measured; a Text node shows the plain string. Minified names: d3.s0 TextStyle (its
// constructor and copy as the decompiled code calls them), d3.g_2 AnnotatedString, d3.d_2 its Builder,
// d3.r0_2 TextRange helpers, d3.b0_2 PlatformTextStyle, d3.q0_2 TextMeasurer.
@file:JvmName("TextKt")

package androidx.compose.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

class PlatformTextStyle(val includeFontPadding: Boolean = false)

class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
    val textAlign: TextAlign = TextAlign.Unspecified,
    val lineHeight: TextUnit = TextUnit.Unspecified,
    val platformStyle: PlatformTextStyle? = null,
    val lineHeightStyle: LineHeightStyle? = null,
) {
    /** The minified constructor: (color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight,
     *  platformStyle, lineHeightStyle, defaults mask); raw longs for colors and units. */
    constructor(color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long,
                textAlign: Int, lineHeight: Long, platformStyle: PlatformTextStyle?, lineHeightStyle: LineHeightStyle?, mask: Int) :
        this(if (mask and 1 != 0) Color.Unspecified else Color(color), TextUnit(fontSize), fontWeight, null, fontFamily,
            TextUnit(letterSpacing), Color.Unspecified, null, if (textAlign == 0) TextAlign.Unspecified else TextAlign(textAlign),
            TextUnit(lineHeight), platformStyle, lineHeightStyle)

    fun copy(
        color: Color = this.color, fontSize: TextUnit = this.fontSize, fontWeight: FontWeight? = this.fontWeight,
        fontStyle: FontStyle? = this.fontStyle, fontFamily: FontFamily? = this.fontFamily,
        letterSpacing: TextUnit = this.letterSpacing, background: Color = this.background,
        textDecoration: TextDecoration? = this.textDecoration, textAlign: TextAlign = this.textAlign,
        lineHeight: TextUnit = this.lineHeight, platformStyle: PlatformTextStyle? = this.platformStyle,
        lineHeightStyle: LineHeightStyle? = this.lineHeightStyle,
    ) = TextStyle(color, fontSize, fontWeight, fontStyle, fontFamily, letterSpacing, background, textDecoration, textAlign,
        lineHeight, platformStyle, lineHeightStyle)

    /** copy(fontFeatureSettings = ...): the stand-in keeps no font features, so the style stays the same. */
    fun copy(fontFeatureSettings: String?): TextStyle = this

    /** Values of [other] that are set win. */
    fun merge(other: TextStyle?): TextStyle {
        if (other == null) return this
        return TextStyle(
            if (other.color.isSpecified) other.color else color, if (other.fontSize.isSpecified) other.fontSize else fontSize,
            other.fontWeight ?: fontWeight, other.fontStyle ?: fontStyle, other.fontFamily ?: fontFamily,
            if (other.letterSpacing.isSpecified) other.letterSpacing else letterSpacing,
            if (other.background.isSpecified) other.background else background, other.textDecoration ?: textDecoration,
            if (other.textAlign != TextAlign.Unspecified) other.textAlign else textAlign,
            if (other.lineHeight.isSpecified) other.lineHeight else lineHeight, other.platformStyle ?: platformStyle,
            other.lineHeightStyle ?: lineHeightStyle,
        )
    }

    fun merge(color: Color = Color.Unspecified, fontSize: TextUnit = TextUnit.Unspecified, fontWeight: FontWeight? = null,
              textAlign: TextAlign = TextAlign.Unspecified, lineHeight: TextUnit = TextUnit.Unspecified) =
        merge(TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign, lineHeight = lineHeight))

    operator fun plus(other: TextStyle) = merge(other)

    fun toSpanStyle() = SpanStyle(color, fontSize, fontWeight, fontStyle, fontFamily, letterSpacing, background, textDecoration)

    override fun toString() = "TextStyle(color=$color, fontSize=$fontSize, fontWeight=$fontWeight)"

    companion object {
        val Default = TextStyle()

        /** copy with a defaults mask, as the decompiled code calls it (minified d3.s0.a): a value is taken
         *  when its bit (Compose's parameter index) is clear. */
        @JvmStatic fun a(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?,
                         fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: Int,
                         lineHeight: Long, platformStyle: PlatformTextStyle?, lineHeightStyle: LineHeightStyle?, mask: Int): TextStyle {
            fun given(bit: Int) = mask and (1 shl bit) == 0
            return TextStyle(
                if (given(0)) Color(color) else style.color, if (given(1)) TextUnit(fontSize) else style.fontSize,
                if (given(2)) fontWeight else style.fontWeight, if (given(3)) fontStyle else style.fontStyle,
                if (given(5)) fontFamily else style.fontFamily, if (given(7)) TextUnit(letterSpacing) else style.letterSpacing,
                style.background, if (given(12)) textDecoration else style.textDecoration,
                if (given(15)) TextAlign(textAlign) else style.textAlign, if (given(17)) TextUnit(lineHeight) else style.lineHeight,
                if (given(19)) platformStyle else style.platformStyle, if (given(20)) lineHeightStyle else style.lineHeightStyle,
            )
        }
    }
}

data class SpanStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
)

data class ParagraphStyle(val textAlign: TextAlign = TextAlign.Unspecified, val lineHeight: TextUnit = TextUnit.Unspecified)

/** A range of a text: start and end packed into a Long (start high, end low). */
@JvmInline
value class TextRange(val packed: Long) {
    val start: Int get() = (packed shr 32).toInt()
    val end: Int get() = packed.toInt()
    val min: Int get() = Math.min(start, end)
    val max: Int get() = Math.max(start, end)
    val collapsed: Boolean get() = start == end
    val length: Int get() = max - min

    companion object {
        val Zero = TextRange(0, 0)
        /** start and end of a packed range (minified f and e). */
        @JvmStatic fun f(packed: Long): Int = (packed shr 32).toInt()
        @JvmStatic fun e(packed: Long): Int = packed.toInt()
        /** length of a packed range (d). */
        @JvmStatic fun d(packed: Long): Int = TextRange(packed).length
        /** The stability marker the decompiled code reads (c). */
        @JvmField val c: Int = 0
    }
}

fun TextRange(start: Int, end: Int) = TextRange((start.toLong() shl 32) or (end.toLong() and 0xffffffffL))
fun TextRange(index: Int) = TextRange(index, index)

/** A link in an annotated string; clicking it runs the listener (the stand-in keeps it). */
sealed class LinkAnnotation {
    class Url(val url: String, val styles: TextLinkStyles? = null, val linkInteractionListener: ((LinkAnnotation) -> Unit)? = null) : LinkAnnotation()
    class Clickable(val tag: String, val styles: TextLinkStyles? = null, val linkInteractionListener: ((LinkAnnotation) -> Unit)?) : LinkAnnotation()
}

class TextLinkStyles(val style: SpanStyle? = null, val focusedStyle: SpanStyle? = null, val hoveredStyle: SpanStyle? = null,
                     val pressedStyle: SpanStyle? = null)

/** A string with styled ranges. The stand-in keeps the text, the span styles and the links. */
class AnnotatedString(val text: String, val spanStyles: List<Range<SpanStyle>> = emptyList(),
                      val links: List<Range<LinkAnnotation>> = emptyList()) : CharSequence {
    data class Range<T>(val item: T, val start: Int, val end: Int, val tag: String = "")

    override val length: Int get() = text.length
    override fun get(index: Int) = text[index]
    override fun subSequence(startIndex: Int, endIndex: Int) = AnnotatedString(text.substring(startIndex, endIndex))
    override fun toString() = text
    override fun equals(other: Any?) = other is AnnotatedString && other.text == text && other.spanStyles == spanStyles
    override fun hashCode() = text.hashCode()
    operator fun plus(other: AnnotatedString) = AnnotatedString(text + other.text,
        spanStyles + other.spanStyles.map { it.copy(start = it.start + length, end = it.end + length) })

    class Builder(capacity: Int = 16) {
        private val text = StringBuilder(capacity)
        private val styles = ArrayList<Range<SpanStyle>>()
        private val links = ArrayList<Range<LinkAnnotation>>()
        private val open = ArrayList<Pair<Any, Int>>()

        constructor(text: String) : this() { append(text) }

        val length: Int get() = text.length
        fun append(value: String) { text.append(value) }
        fun append(value: Char) { text.append(value) }
        fun append(value: AnnotatedString) {
            val at = text.length
            text.append(value.text)
            value.spanStyles.forEach { styles += it.copy(start = it.start + at, end = it.end + at) }
            value.links.forEach { links += it.copy(start = it.start + at, end = it.end + at) }
        }
        fun addStyle(style: SpanStyle, start: Int, end: Int) { styles += Range(style, start, end) }
        fun pushStyle(style: SpanStyle): Int { open += style to text.length; return open.size - 1 }
        fun pushLink(link: LinkAnnotation): Int { open += link to text.length; return open.size - 1 }
        fun pushStringAnnotation(tag: String, annotation: String): Int { open += (tag to annotation) to text.length; return open.size - 1 }
        fun pop() {
            val (item, start) = open.removeAt(open.size - 1)
            if (item is SpanStyle) styles += Range(item, start, text.length)
            if (item is LinkAnnotation) links += Range(item, start, text.length)
        }
        fun pop(index: Int) { while (open.size > index) pop() }
        fun toAnnotatedString() = AnnotatedString(text.toString(), styles.toList(), links.toList())
    }
}

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: SpanStyle, block: AnnotatedString.Builder.() -> R): R {
    val index = pushStyle(style)
    return try { block() } finally { pop(index) }
}

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: ParagraphStyle, block: AnnotatedString.Builder.() -> R): R = block()

inline fun <R : Any> AnnotatedString.Builder.withLink(link: LinkAnnotation, block: AnnotatedString.Builder.() -> R): R {
    val index = pushLink(link)
    return try { block() } finally { pop(index) }
}

/** The result of laying out a text: the stand-in lays nothing out, so it only holds the text. */
class TextLayoutResult(val text: AnnotatedString) {
    /** The laid-out size, packed (c): zero, as nothing is measured. */
    @JvmField val c: Long = 0L
    val size: androidx.compose.ui.unit.IntSize get() = androidx.compose.ui.unit.IntSize(c)
    val lineCount: Int get() = 1
    val hasVisualOverflow: Boolean get() = false
    fun isLineEllipsized(lineIndex: Int) = false
}

@JvmInline
value class PlaceholderVerticalAlign(val value: Int) {
    companion object {
        val AboveBaseline = PlaceholderVerticalAlign(1)
        val Center = PlaceholderVerticalAlign(4)
        val TextCenter = PlaceholderVerticalAlign(7)
    }
}

class Placeholder(val width: TextUnit, val height: TextUnit, val placeholderVerticalAlign: PlaceholderVerticalAlign)

/** Measures text for drawing: the stand-in draws nothing, so measuring gives the text back. */
class TextMeasurer {
    fun measure(text: String, style: TextStyle = TextStyle.Default): TextLayoutResult = TextLayoutResult(AnnotatedString(text))
    fun measure(text: AnnotatedString, style: TextStyle = TextStyle.Default): TextLayoutResult = TextLayoutResult(text)

    companion object {
        /** measure(text, style, constraints) with a defaults mask (a). */
        @JvmStatic fun a(measurer: TextMeasurer, text: String, style: TextStyle?, constraints: Long, mask: Int) = measurer.measure(text)
        /** measure(annotated text, style, overflow, softWrap, maxLines, constraints ...) with a defaults mask (b). */
        @JvmStatic fun b(measurer: TextMeasurer, text: AnnotatedString, style: TextStyle?, overflow: Int, softWrap: Boolean, maxLines: Int,
                         constraints: Long, layoutDirection: Any?, density: Any?, fontFamilyResolver: Any?, mask: Int) = measurer.measure(text)
    }
}

/** Text helpers as the decompiled code calls them (minified d3.i0_2). */
object TextHelpers {
    /** TextRange(start, end), packed (b). */
    @JvmStatic fun b(start: Int, end: Int): Long = TextRange(start, end).packed
    /** rememberTextMeasurer (i). */
    @JvmStatic fun i(cacheSize: Int, composer: androidx.compose.runtime.Composer, changed: Int): TextMeasurer =
        androidx.compose.runtime.rememberIn(composer, emptyArray()) { TextMeasurer() }
    /** drawText(scope, layout, color, topLeft, alpha) with a defaults mask (d): nothing is drawn. */
    @JvmStatic fun d(scope: Any?, layout: TextLayoutResult, color: Long, topLeft: Long, alpha: Float, mask: Int) {}
}

@Composable
fun rememberTextMeasurer(cacheSize: Int = 8): TextMeasurer = TextMeasurer()

/** drawText on a draw scope: the stand-in draws nothing. */
fun androidx.compose.ui.graphics.drawscope.DrawScope.drawText(textMeasurer: TextMeasurer, text: String, topLeft: androidx.compose.ui.geometry.Offset = androidx.compose.ui.geometry.Offset.Zero, style: TextStyle = TextStyle.Default) {}
fun androidx.compose.ui.graphics.drawscope.DrawScope.drawText(textLayoutResult: TextLayoutResult, color: Color = Color.Unspecified, topLeft: androidx.compose.ui.geometry.Offset = androidx.compose.ui.geometry.Offset.Zero, alpha: Float = Float.NaN) {}
