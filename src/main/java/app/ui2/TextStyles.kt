/*
 * Builds the app's font families and text styles once and exposes them under many alias names.
 * brandFamily wraps one font resource and robotoFamily seven Roboto files, each paired with an
 * h3.s_2 weight. The size-based builders construct d3.s0 with the shared platformStyle and
 * lineHeightStyle, differing only in size, weight and family, while typography adapts the z0.e0_2
 * styles to robotoFamily.
 */
package app.ui2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.TextUnit
import com.valvito.app.R

object TextStyles {
    /**
     * Single-entry family; serifStyle and its aliases use it with weight h3.s_2.k, the weight its
     * one font is registered under.
     */
    @JvmField
    val brandFamily = h3.l_2(listOf(*arrayOf(
        Font(R.font.noto_serif_sc_brand_black, h3.s_2.k),
    )))
    /**
     * Seven Font entries, one per weight from h3.s_2.e to h3.s_2.k.
     */
    @JvmField
    val robotoFamily = h3.l_2(listOf(*arrayOf(
        Font(R.font.roboto_light, h3.s_2.e),
        Font(R.font.roboto_regular, h3.s_2.f),
        Font(R.font.roboto_medium, h3.s_2.g),
        Font(R.font.roboto_semibold, h3.s_2.h),
        Font(R.font.roboto_bold, h3.s_2.i),
        Font(R.font.roboto_extrabold, h3.s_2.j),
        Font(R.font.roboto_black, h3.s_2.k),
    )))
    /**
     * The first fifteen arguments are the z0.e0_2 styles copied with robotoFamily swapped in, and
     * the last fifteen are the same styles unchanged, in the same order; mask 16777183 is 0xFFFFFF
     * with only the bit of value 32 cleared.
     */
    @JvmField
    val typography = x0.t6_2(
        d3.s0.a(z0.e0_2.d, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.e, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.f, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.g, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.h, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.i, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.m, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.n, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.o, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.a, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.b, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.c, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.j, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.k, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        d3.s0.a(z0.e0_2.l, 0L, 0L, null, null, robotoFamily, 0L, null, 0, 0L, null, null, 16777183),
        z0.e0_2.d, z0.e0_2.e, z0.e0_2.f,
        z0.e0_2.g, z0.e0_2.h, z0.e0_2.i,
        z0.e0_2.m, z0.e0_2.n, z0.e0_2.o,
        z0.e0_2.a, z0.e0_2.b, z0.e0_2.c,
        z0.e0_2.j, z0.e0_2.k, z0.e0_2.l,
    )
    /**
     * Created once and shared by textStyle, serifStyle and sansStyle, so every style they build
     * holds this same instance, as it does lineHeightStyle.
     */
    val platformStyle = d3.b0_2()
    val lineHeightStyle = o3.i_2(o3.f_2.b, 0, 0)

    /**
     * Unlike sansStyle, takes its family from h3.i_2.c rather than robotoFamily; the size is
     * packed with the first argument 4294967296, which is 1 shl 32.
     */
    @JvmStatic
    fun textStyle(fontSize: Float, fontWeight: h3.s_2): d3.s0 =
        d3.s0(0L, TextUnit.pack(4294967296L, fontSize), fontWeight, h3.i_2.c,
            0L, 0, 0L, platformStyle, lineHeightStyle, 15204313)

    /**
     * Fixes the weight at h3.s_2.f, the weight robotoFamily registers for roboto_regular.
     */
    @JvmStatic
    fun regularStyle(fontSize: Float): d3.s0 =
        sansStyle(fontSize, h3.s_2.f)

    /**
     * Weight is always h3.s_2.k and family brandFamily; only the size varies.
     */
    @JvmStatic
    fun serifStyle(fontSize: Float): d3.s0 =
        d3.s0(0L, TextUnit.pack(4294967296L, fontSize), h3.s_2.k, brandFamily,
            0L, 0, 0L, platformStyle, lineHeightStyle, 15204313)

    @JvmStatic
    fun sansStyle(fontSize: Float, fontWeight: h3.s_2): d3.s0 =
        d3.s0(0L, TextUnit.pack(4294967296L, fontSize), fontWeight, robotoFamily,
            0L, 0, 0L, platformStyle, lineHeightStyle, 15204313)

    /**
     * Copies style with every other slot left at its default; mask 16777151 clears only the bit of
     * value 64, where the typography copies clear 32.
     */
    @JvmStatic
    fun copyStyle(style: d3.s0): d3.s0 =
        d3.s0.a(style, 0L, 0L, null, null, null, 0L, null, 0, 0L, null, null, 16777151)

    // The same families and builders under the names the screens use.
    @JvmField val serifFamily = brandFamily
    /**
     * Each of these fields is the same robotoFamily instance, not a copy.
     */
    @JvmField val fontFamily = robotoFamily
    @JvmField val defaultFontFamily = robotoFamily
    @JvmField val baseFont = robotoFamily
    @JvmField val defaultFontSet = robotoFamily
    @JvmField val baseScheme = robotoFamily

    /**
     * Every alias down to display forwards unchanged: these six to textStyle, serif, headline and
     * display to serifStyle, and numeric, tabular and compact to copyStyle.
     */
    @JvmStatic fun style(fontSize: Float, fontWeight: h3.s_2): d3.s0 = textStyle(fontSize, fontWeight)
    @JvmStatic fun of(fontSize: Float, fontWeight: h3.s_2): d3.s0 = textStyle(fontSize, fontWeight)
    @JvmStatic fun create(fontSize: Float, fontWeight: h3.s_2): d3.s0 = textStyle(fontSize, fontWeight)
    @JvmStatic fun sized(fontSize: Float, fontWeight: h3.s_2): d3.s0 = textStyle(fontSize, fontWeight)
    @JvmStatic fun ui(fontSize: Float, fontWeight: h3.s_2): d3.s0 = textStyle(fontSize, fontWeight)
    @JvmStatic fun bodyStyle(fontSize: Float, fontWeight: h3.s_2): d3.s0 = textStyle(fontSize, fontWeight)
    @JvmStatic fun serif(fontSize: Float): d3.s0 = serifStyle(fontSize)
    @JvmStatic fun numeric(style: d3.s0): d3.s0 = copyStyle(style)
    @JvmStatic fun tabular(style: d3.s0): d3.s0 = copyStyle(style)
    @JvmStatic fun compact(style: d3.s0): d3.s0 = copyStyle(style)
    @JvmStatic fun headline(fontSize: Float): d3.s0 = serifStyle(fontSize)
    @JvmStatic fun display(fontSize: Float): d3.s0 = serifStyle(fontSize)
    @JvmField val FONT_FAMILY = robotoFamily

    // FontWeights' weights, for the screens that read them from here.
    @JvmField val regular = FontWeights.Regular
    @JvmField val medium = FontWeights.Medium
    @JvmField val bold = FontWeights.Bold
}

/**
 * Both typealiases name the same object, so members are reached identically through any of the
 * three names.
 */
typealias AppTypography = TextStyles

typealias AppTextStyles = TextStyles

/** TextStyles.textStyle as the plain Kotlin screens import it. */
fun textStyle(fontSize: Float, fontWeight: h3.s_2): d3.s0 = TextStyles.textStyle(fontSize, fontWeight)

/**
 * Forwards to TextStyles.textStyle, so it gets the h3.i_2.c family, not robotoFamily.
 */
fun appTextStyle(fontSize: Float, fontWeight: h3.s_2): d3.s0 = TextStyles.textStyle(fontSize, fontWeight)
