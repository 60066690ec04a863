/*
 * Sets the TextPaint to fill or stroke each time the span's draw state is updated, so covered text
 * is drawn filled or outlined. FillStyle switches the paint to fill. A StrokeParams sets stroke
 * mode with its width, miter, join, cap and path effect, and any other style throws
 * NoWhenBranchMatchedException. A null paint is ignored.
 */
package app.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawstyle.FillStyle
import drawstyle.StrokeParams
import drawstyle.StrokeStyle

class PaintStyleSpan(val style: StrokeStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint?) {
        tp?.apply {
            // apply 里的 style 指 TextPaint 的属性，这里取 span 自己的样式
            val drawStyle = this@PaintStyleSpan.style
            if (drawStyle == FillStyle) {
                this.style = Paint.Style.FILL
            } else {
                if (drawStyle !is StrokeParams) {
                    throw NoWhenBranchMatchedException()
                }
                val h: StrokeParams = drawStyle
                this.style = Paint.Style.STROKE
                strokeWidth = h.width
                strokeMiter = h.miter
                // Join codes 0, 1 and 2 map to miter, round and bevel; any other code falls back
                // to miter.
                strokeJoin = when (h.join) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Cap codes 0, 1 and 2 map to butt, round and square; any other code falls back to
                // butt.
                strokeCap = when (h.cap) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Assigned even when null, so a paint that carried an earlier path effect has it
                // cleared.
                pathEffect = h.pathEffect?.nativeEffect
            }
        }
    }
}
