// Stand-in for Compose UI's paragraph values (androidx.compose.ui.text.style): TextAlign, TextOverflow,
// TextDecoration, LineHeightStyle, carried in text styles. Minified names: o3.k_2 TextAlign, o3.i_2
// LineHeightStyle, o3.f_2 its Alignment.
package androidx.compose.ui.text.style

@JvmInline
value class TextAlign(val value: Int) {
    companion object {
        val Left = TextAlign(1)
        val Right = TextAlign(2)
        val Center = TextAlign(3)
        val Justify = TextAlign(4)
        val Start = TextAlign(5)
        val End = TextAlign(6)
        val Unspecified = TextAlign(Int.MIN_VALUE)
    }
}

@JvmInline
value class TextOverflow(val value: Int) {
    companion object {
        val Clip = TextOverflow(1)
        val Ellipsis = TextOverflow(2)
        val Visible = TextOverflow(3)
    }
}

class TextDecoration(val mask: Int) {
    operator fun plus(other: TextDecoration) = TextDecoration(mask or other.mask)
    override fun equals(other: Any?) = other is TextDecoration && other.mask == mask
    override fun hashCode() = mask

    companion object {
        @JvmField val None = TextDecoration(0)
        @JvmField val Underline = TextDecoration(1)
        @JvmField val LineThrough = TextDecoration(2)
        fun combine(decorations: List<TextDecoration>) = TextDecoration(decorations.fold(0) { m, d -> m or d.mask })
    }
}

/** Line height settings: the alignment's top ratio, the trim flags and the mode (as the minified constructor takes them). */
class LineHeightStyle(val alignmentRatio: Float, val trim: Int, val mode: Int = 0) {
    constructor(alignment: Alignment, trim: Trim) : this(alignment.topRatio, trim.value)

    @JvmInline
    value class Alignment(val topRatio: Float) {
        companion object {
            val Top = Alignment(0f)
            val Center = Alignment(0.5f)
            val Proportional = Alignment(-1f)
            val Bottom = Alignment(1f)

            /** Center, under its minified name. */
            @JvmStatic val b: Float get() = 0.5f
        }
    }

    @JvmInline
    value class Trim(val value: Int) {
        companion object {
            val FirstLineTop = Trim(1)
            val LastLineBottom = Trim(16)
            val Both = Trim(17)
            val None = Trim(0)
        }
    }

    companion object {
        val Default = LineHeightStyle(Alignment.Proportional, Trim.Both)
    }
}
