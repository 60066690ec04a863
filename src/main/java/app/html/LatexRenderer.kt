/*
 * Turns LaTeX source into bitmaps with JLaTeXMath and memoises them in a shared FormulaCache.
 * renderCached keys by mode, size, colour and source, returns a hit, and otherwise calls render
 * inside runCatching and stores the outcome, null included. render lays out a TeX icon, paints it
 * onto a new bitmap and returns its size and, for inline text, its depth.
 */
package app.html

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import org.scilab.forge.jlatexmath.TeXConstants
import org.scilab.forge.jlatexmath.TeXFormula
import ru.noties.jlatexmath.awt.AndroidGraphics2D
import ru.noties.jlatexmath.awt.Color
import ru.noties.jlatexmath.awt.Insets
import androidx.compose.ui.graphics.Color as ComposeColor

object LatexRenderer {

    val cache = FormulaCache()

    fun renderCached(
        fontSizePx: Float,
        colorArgb: ComposeColor,
        latex: String,
        isDisplay: Boolean,
    ): RenderedFormula? {
        if (latex.isBlank()) {
            return null
        }
        // For display mode, 16.0 px, opaque black and "x^2" the key is "D|16.0|-16777216|x^2".
        val key = buildString {
            append(if (isDisplay) "D" else "I")
            append("|")
            append(fontSizePx)
            append("|")
            append(colorArgb.toArgb())
            append("|")
            append(latex)
        }
        // Values are CachedFormula wrappers, so a stored null result differs from a missing key
        // and is not rendered again.
        val cached = synchronized(cache) { cache.map[key] } as CachedFormula?
        if (cached != null) {
            return cached.formula
        }
        // Failed renders are cached as null as well
        val rendered = runCatching {
            render(fontSizePx, colorArgb, latex, isDisplay)
        }.getOrNull()
        cache.put(CachedFormula(rendered), key)
        return rendered
    }

    /** [renderCached] with a packed colour and the inline flag, as the editor's formula spans keep them. */
    fun renderCached(fontSizePx: Float, colorArgb: Long, latex: String, inline: Boolean): RenderedFormula? =
        renderCached(fontSizePx, ComposeColor(colorArgb), latex, !inline)

    fun render(
        fontSizePx: Float,
        colorArgb: ComposeColor,
        latex: String,
        isDisplay: Boolean,
    ): RenderedFormula? {
        val FONT_SCALE_FACTOR = TeXFormula.FONT_SCALE_FACTOR
        val formula = TeXFormula(latex)
        val colorIn = colorArgb.toArgb()
        // Text or display style at the given pixel size; only red, green and blue are passed, so
        // the colour's alpha does not reach the icon.
        val icon =
            formula
                .TeXIconBuilder()
                .setStyle(if (isDisplay) TeXConstants.STYLE_DISPLAY else TeXConstants.STYLE_TEXT)
                .setSize(fontSizePx)
                .setFGColor(
                    Color(
                        android.graphics.Color.red(colorIn),
                        android.graphics.Color.green(colorIn),
                        android.graphics.Color.blue(colorIn),
                    ),
                ).build()
        // Zero insets keep the bitmap to the formula's own box.
        icon.setInsets(Insets(0, 0, 0, 0))
        val w = icon.iconWidth
        val h =
            icon.iconHeight
        // A zero-sized layout yields null rather than a bitmap.
        if (w <= 0 || h <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val awt = AndroidGraphics2D()
        awt.setCanvas(Canvas(bitmap))
        icon.paintIcon(null, awt, 0, 0)
        // Display results report zero depth; inline ones keep the icon's depth below its baseline.
        val dp = if (isDisplay) 0 else icon.iconDepth
        return RenderedFormula(bitmap.asImageBitmap(), w, h, dp)
    }
}
