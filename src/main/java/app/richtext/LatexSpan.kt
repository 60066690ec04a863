/*
 * Draws a LaTeX formula as a replacement span: the cached rendered image when the renderer
 * returned one, otherwise the raw source in monospace. getSize reserves the width and, when given
 * font metrics, the line height, and draw places its content using the same numbers. rendered is
 * computed once from the textSize and color passed in, so later changes to those properties do not
 * re-render the image.
 */
package app.richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ReplacementSpan
import androidx.compose.ui.graphics.asAndroidBitmap
import app.html.LatexRenderer
import app.html.RenderedFormula
import kotlin.math.roundToInt

/**
 * LaTeX 公式内联 span：绘制渲染好的公式图，无渲染结果时以 monospace 显示原始 LaTeX。
 */
class LatexSpan(
    var textSize: Float,
    var color: Long,
    val latex: String,
    val inline: Boolean,
) : ReplacementSpan(), ObjectSpan {

    // 行内公式按 1.15 倍字号渲染
    var rendered: RenderedFormula? = LatexRenderer.renderCached(
        if (inline) textSize * 1.15f else textSize,
        color,
        latex,
        inline,
    )

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        // Copied to a local because a mutable property cannot be smart-cast after the null check.
        val rf = rendered
        if (rf == null) {
            // 无渲染结果：用 monospace 画原始 LaTeX
            val src = latex.ifEmpty { " " }
            val tp = TextPaint(paint).apply {
                this.typeface = Typeface.MONOSPACE
                this.textSize = this@LatexSpan.textSize
            }
            // The 2px shift pairs with the 4px added in getSize, leaving 2px on each side of the
            // text.
            canvas.drawText(src, x + 2, y.toFloat(), tp)
            return
        }
        // 基线对齐：图底部落在 y + descent
        canvas.drawBitmap(rf.image.asAndroidBitmap(), x, (y - (rf.height - rf.descent)).toFloat(), null)
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?,
    ): Int {
        val rf = rendered
        if (rf != null && fm != null) {
            // The image's top sits height - descent above the baseline. Example: height 40 and
            // descent 10 give ascent -30, so draw puts the top at y - 30 and the bottom at y + 10.
            fm.ascent = -(rf.height - rf.descent)
            fm.descent = rf.descent
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        if (rf == null) {
            val tp = TextPaint(paint).apply {
                typeface = Typeface.MONOSPACE
                this.textSize = this@LatexSpan.textSize
            }
            // An empty source is measured as one space, matching what draw paints for it.
            val w = tp.measureText(if (latex.isEmpty()) " " else latex)
            if (fm != null) {
                fm.ascent = tp.fontMetricsInt.ascent
                fm.descent = tp.fontMetricsInt.descent
                fm.top = fm.ascent
                fm.bottom = fm.descent
            }
            return (w + 4).roundToInt()
        }
        return rf.width
    }
}
