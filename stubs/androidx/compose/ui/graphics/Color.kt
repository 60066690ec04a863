// Stand-in for Compose UI's Color: a plain value holding ARGB in the low 32 bits (Unspecified lies
// outside them). The decompiled code passes colors as raw longs and calls the companion's statics under
// minified names (z1.s_2 b/c/f constants and helpers); z1.a0_2 holds the other color helpers.
@file:OptIn(ExperimentalStdlibApi::class)
@file:JvmName("ColorKt")

package androidx.compose.ui.graphics

@JvmExposeBoxed
@JvmInline
value class Color(val value: Long) {
    /** The raw value, under its minified name. */
    val a: Long get() = value
    val alpha: Float get() = ((value ushr 24) and 0xff) / 255f
    val red: Float get() = ((value ushr 16) and 0xff) / 255f
    val green: Float get() = ((value ushr 8) and 0xff) / 255f
    val blue: Float get() = (value and 0xff) / 255f
    val isSpecified: Boolean get() = value != UNSPECIFIED
    val isUnspecified: Boolean get() = value == UNSPECIFIED

    fun copy(alpha: Float = this.alpha, red: Float = this.red, green: Float = this.green, blue: Float = this.blue): Color =
        Color(red, green, blue, alpha)

    override fun toString() = if (isUnspecified) "Color.Unspecified" else "Color(0x%08X)".format(value.toInt())

    companion object {
        private const val UNSPECIFIED = 1L shl 40

        val Black = Color(0xFF000000L)
        val DarkGray = Color(0xFF444444L)
        val Gray = Color(0xFF888888L)
        val LightGray = Color(0xFFCCCCCCL)
        val White = Color(0xFFFFFFFFL)
        val Red = Color(0xFFFF0000L)
        val Green = Color(0xFF00FF00L)
        val Blue = Color(0xFF0000FFL)
        val Yellow = Color(0xFFFFFF00L)
        val Cyan = Color(0xFF00FFFFL)
        val Magenta = Color(0xFFFF00FFL)
        val Transparent = Color(0L)
        val Unspecified = Color(UNSPECIFIED)

        // Raw constants under the minified names: b Black, c White, f Transparent; h the stability marker.
        @JvmField val b: Long = 0xFF000000L
        @JvmField val c: Long = 0xFFFFFFFFL
        @JvmField val f: Long = 0L
        @JvmField val h: Int = 0

        /** copy(alpha) of a raw color (minified b). */
        @JvmStatic fun b(alpha: Float, color: Long): Long = Color(color).copy(alpha = alpha).value
        /** equals of raw colors (minified c). */
        @JvmStatic fun c(a: Long, b: Long): Boolean = a == b
        /** toString of a raw color (minified i). */
        @JvmStatic fun i(color: Long): String = Color(color).toString()
    }
}

private fun channel(v: Float): Long = (Math.round(v.coerceIn(0f, 1f) * 255f)).toLong()

fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f, colorSpace: ColorSpace = ColorSpaces.Srgb): Color =
    Color((channel(alpha) shl 24) or (channel(red) shl 16) or (channel(green) shl 8) or channel(blue))

fun Color(color: Int): Color = Color(color.toLong() and 0xffffffffL)

fun Color(red: Int, green: Int, blue: Int, alpha: Int = 0xFF): Color =
    Color(((alpha.toLong() and 0xff) shl 24) or ((red.toLong() and 0xff) shl 16) or ((green.toLong() and 0xff) shl 8) or (blue.toLong() and 0xff))

fun Color.toArgb(): Int = value.toInt()

fun Color.luminance(): Float = 0.2126f * red + 0.7152f * green + 0.0722f * blue

fun Color.compositeOver(background: Color): Color {
    val a = alpha + background.alpha * (1f - alpha)
    if (a == 0f) return Color.Transparent
    fun mix(f: Float, b: Float) = (f * alpha + b * background.alpha * (1f - alpha)) / a
    return Color(mix(red, background.red), mix(green, background.green), mix(blue, background.blue), a)
}

fun lerp(start: Color, stop: Color, fraction: Float): Color = Color(
    start.red + (stop.red - start.red) * fraction, start.green + (stop.green - start.green) * fraction,
    start.blue + (stop.blue - start.blue) * fraction, start.alpha + (stop.alpha - start.alpha) * fraction,
)

/** Colors are sRGB in the stand-in. */
class ColorSpace internal constructor(val name: String)

object ColorSpaces {
    val Srgb = ColorSpace("sRGB")
}

/** A color from its raw value as an unsigned long (Compose's primary constructor). */
fun Color(value: ULong): Color = Color(value.toLong())
