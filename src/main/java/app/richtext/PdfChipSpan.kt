/*
 * Draws a PDF attachment as a fixed-size rounded chip in place of its text range. getSize reserves
 * the chip's width and rewrites the font metrics so the whole chip sits above the baseline. draw
 * fills and outlines that same rectangle, then writes the name behind a fixed prefix, ellipsized
 * to fit inside the chip.
 */
package app.richtext

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class PdfChipSpan(
    val url: String?,
    name: String,
) : ReplacementSpan(), ObjectSpan {
    /**
     * An empty name falls back to "PDF", so the label is never bare.
     */
    val name: String = name.ifEmpty { "PDF" }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // 整个芯片位于基线之上
        fm?.let {
            // Ascent and top span the full chip height, with nothing below the baseline, so the
            // line grows to fit the chip.
            it.ascent = -(CHIP_HEIGHT_DP).roundToInt()
            it.descent = 0
            it.top = it.ascent
            it.bottom = 0
        }
        return (CHIP_WIDTH_DP).roundToInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val baseline = y.toFloat()
        val h = CHIP_HEIGHT_DP
        // The same box getSize reserved: 280 wide, 56 tall, bottom edge on the baseline.
        val rect = RectF(x, baseline - h, x + CHIP_WIDTH_DP, baseline)
        canvas.drawRoundRect(rect, 14f, 14f, Paint().apply { color = BACKGROUND_COLOR })
        canvas.drawRoundRect(rect, 14f, 14f, Paint().apply {
            color = BORDER_COLOR
            style = Paint.Style.STROKE
            strokeWidth = 1f
        })
        val textPaint = TextPaint(paint).apply {
            color = TEXT_COLOR
            textSize = paint.textSize
            isFakeBoldText = true
        }
        val label = TextUtils.ellipsize(
            "\uD83D\uDCCE " + name, textPaint,
            CHIP_TEXT_MAX_DP, TextUtils.TruncateAt.END,
        ).toString()
        // Text starts 14 in from the left; with textSize 42 the text baseline is baseline - 28 +
        // 14, near the chip's vertical middle.
        canvas.drawText(label, x + 14f, baseline - h / 2f + textPaint.textSize / 3f, textPaint)
    }

    companion object {
        private const val CHIP_WIDTH_DP = 280f
        private const val CHIP_HEIGHT_DP = 56f
        /**
         * Leaves 14 on each side of the text: 280 - 28 = 252.
         */
        private const val CHIP_TEXT_MAX_DP = CHIP_WIDTH_DP - 28f
        private val BACKGROUND_COLOR = Color.parseColor("#E6F4F0")
        private val BORDER_COLOR = Color.parseColor("#DDE8E5")
        private val TEXT_COLOR = Color.parseColor("#138073")
    }

}
