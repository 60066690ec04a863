// Stand-in for Compose UI's fonts (androidx.compose.ui.text.font): FontWeight, FontStyle, FontFamily and
// resource fonts, as plain values carried in text styles (no font is loaded). Minified names: h3.s_2
// FontWeight (its companion's e..k are Light..Black), h3.l_2 a family of fonts, h3.i_2 the FontFamily
// companion, h3.o_2 FontStyle, h3.p_2 FontSynthesis.
@file:JvmName("FontKt")

package androidx.compose.ui.text.font

class FontWeight(val weight: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)
    override fun equals(other: Any?) = other is FontWeight && other.weight == weight
    override fun hashCode() = weight
    override fun toString() = "FontWeight(weight=$weight)"

    companion object {
        @JvmField val W100 = FontWeight(100)
        @JvmField val W200 = FontWeight(200)
        @JvmField val W300 = FontWeight(300)
        @JvmField val W400 = FontWeight(400)
        @JvmField val W500 = FontWeight(500)
        @JvmField val W600 = FontWeight(600)
        @JvmField val W700 = FontWeight(700)
        @JvmField val W800 = FontWeight(800)
        @JvmField val W900 = FontWeight(900)
        @JvmField val Thin = W100
        @JvmField val ExtraLight = W200
        @JvmField val Light = W300
        @JvmField val Normal = W400
        @JvmField val Medium = W500
        @JvmField val SemiBold = W600
        @JvmField val Bold = W700
        @JvmField val ExtraBold = W800
        @JvmField val Black = W900

        // Minified names: e Light, f Normal, g Medium, h SemiBold, i Bold, j ExtraBold, k Black.
        @JvmField val e = W300
        @JvmField val f = W400
        @JvmField val g = W500
        @JvmField val h = W600
        @JvmField val i = W700
        @JvmField val j = W800
        @JvmField val k = W900
    }
}

@JvmInline
value class FontStyle(val value: Int) {
    companion object {
        val Normal = FontStyle(0)
        val Italic = FontStyle(1)
    }
}

@JvmInline
value class FontSynthesis(val value: Int) {
    companion object {
        val None = FontSynthesis(0)
        val All = FontSynthesis(1)
    }
}

/** A font from the app's resources. */
class ResourceFont(val resId: Int, val weight: FontWeight = FontWeight.Normal, val style: FontStyle = FontStyle.Normal) {
    override fun toString() = "Font($resId, ${weight.weight})"
}

fun Font(resId: Int, weight: FontWeight = FontWeight.Normal, style: FontStyle = FontStyle.Normal) = ResourceFont(resId, weight, style)

abstract class FontFamily {
    companion object {
        @JvmField val Default: FontFamily = GenericFontFamily("default")
        @JvmField val SansSerif: FontFamily = GenericFontFamily("sans-serif")
        @JvmField val Serif: FontFamily = GenericFontFamily("serif")
        @JvmField val Monospace: FontFamily = GenericFontFamily("monospace")
        @JvmField val Cursive: FontFamily = GenericFontFamily("cursive")

        // Minified names: b Default, c SansSerif, d Monospace, e Serif.
        @JvmField val b = Default
        @JvmField val c = SansSerif
        @JvmField val d = Monospace
        @JvmField val e = Serif
    }
}

class GenericFontFamily(val name: String) : FontFamily() {
    override fun toString() = name
}

/** A family made of resource fonts (minified h3.l_2, made from a list). */
class FontListFamily(val fonts: List<ResourceFont>) : FontFamily() {
    override fun equals(other: Any?) = other is FontListFamily && other.fonts == fonts
    override fun hashCode() = fonts.hashCode()
}

fun FontFamily(vararg fonts: ResourceFont): FontFamily = FontListFamily(fonts.toList())
fun FontFamily(fonts: List<ResourceFont>): FontFamily = FontListFamily(fonts)
