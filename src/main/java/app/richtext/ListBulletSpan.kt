/*
 * Reserves a fixed 56-pixel leading margin on every line of a list item and paints a bullet or a
 * numeric label into it, once per span, on the first line of the paragraph where the span begins.
 */
package app.richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LeadingMarginSpan

class ListBulletSpan(val kind: ListKind) : LeadingMarginSpan {
    /**
     * Zero-based position that is displayed plus one, so 0 draws "1."; it is set from outside, and
     * this class only reads it.
     */
    var number: Int = 0

    override fun getLeadingMargin(first: Boolean): Int = 56

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (!first) return
        if (text is Spanned) {
            val spanStart = text.getSpanStart(this)
            // A span that covers several paragraphs draws its label only at the paragraph where
            // the span starts, not on each one.
            if (spanStart != start) return
        }
        val label = if (kind == ListKind.Bullet) "•" else "${number + 1}."
        val labelPaint = TextPaint(paint)
        labelPaint.color = paint.color
        canvas.drawText(label, x.toFloat(), baseline.toFloat(), labelPaint)
    }

    private companion object
}
