/*
 * Stands in for an image inside text, taking a box of width by height that sits entirely above the
 * baseline. The box is sized from baseWidth or the loaded bitmap, multiplied by scale. Drawing
 * paints either the bitmap or a rounded placeholder, faded while dimmed. When selected and not
 * dimmed, it adds an outline, a corner handle and a three-line grip at the rectangle from
 * RichTextHelper.computeHandleRect. updateBitmap changes width and height, and getSize reports
 * those values, so a new size reaches the line only when the text is measured again.
 */
package app.richtext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class PhotoBlockSpan(
    val url: String,
    val baseWidth: Float?,
    val caption: String?,
    val credit: String?,
    val scale: Float
) : ReplacementSpan(), ObjectSpan {
    var bitmap: Bitmap? = null
    var selected: Boolean = false
    var dimmed: Boolean = false
    /**
     * Starts from a 260 default when no base width is given. With scale 2 this gives 520 wide, and
     * the next line gives max(160, 322.4) = 322.4 high.
     */
    var width: Float = ((baseWidth ?: 260f) * scale)
    var height: Float = maxOf(80f * scale, width * 0.62f)

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Position the media block so that its bottom edge aligns with the text baseline.
        val rect = RectF(x, y.toFloat() - height, x + width, y.toFloat())
        // 102 is about 40% of full opacity.
        val alpha = if (dimmed) 102 else 255
        drawContent(canvas, rect, alpha)

        if (selected && !dimmed) {
            val strokeWidth = 2f * scale
            val corner = 0f * scale
            // The outline is inset by half its width because the stroke is centred on the path, so
            // it stays within the image.
            val strokeRect = RectF(
                rect.left + strokeWidth / 2,
                rect.top + strokeWidth / 2,
                rect.right - strokeWidth / 2,
                rect.bottom - strokeWidth / 2
            )
            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = accentColor
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth
            }
            canvas.drawRoundRect(strokeRect, corner, corner, strokePaint)

            // Accent handle on the bottom-right corner with a white border ring.
            val handleDia = 16f * scale
            val half = handleDia / 2f
            // The handle is centred on the outline's bottom-right corner, so half of it extends
            // past the image rectangle.
            val center = strokeRect.right to strokeRect.bottom
            val handleRect = RectF(
                center.first - half,
                center.second - half,
                center.first + half,
                center.second + half
            )
            val handleRadius = 4f * scale
            val handleFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = accentColor
            }
            val handleStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = handleColor
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth
            }
            // The fill is drawn first so the white ring stays visible on top of it.
            canvas.drawRoundRect(handleRect, handleRadius, handleRadius, handleFill)
            canvas.drawRoundRect(handleRect, handleRadius, handleRadius, handleStroke)

            // Grip with three horizontal lines inside the handle rect.
            val moveHandleRect = RichTextHelper.computeHandleRect(rect, scale)
            // When no handle rectangle is returned, the grip is skipped and only the outline and
            // corner handle are drawn.
            if (moveHandleRect != null) {
                val gripWidth = 6f * scale
                val gripRadius = gripWidth
                val gripBg = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = shadowColor
                }
                canvas.drawRoundRect(moveHandleRect, gripRadius, gripRadius, gripBg)

                val gripPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = handleColor
                    this.strokeWidth = strokeWidth
                }
                val cx = moveHandleRect.centerX()
                val cy = moveHandleRect.centerY()
                val spacing = 4f * scale
                gripPaint.strokeCap = Paint.Cap.ROUND
                // Three lines, each 12 * scale long, spaced 4 * scale apart around the grip's
                // centre.
                canvas.drawLine(cx - gripWidth, cy - spacing, cx + gripWidth, cy - spacing, gripPaint)
                canvas.drawLine(cx - gripWidth, cy, cx + gripWidth, cy, gripPaint)
                canvas.drawLine(cx - gripWidth, cy + spacing, cx + gripWidth, cy + spacing, gripPaint)
            }
        }
    }

    fun drawContent(canvas: Canvas, rect: RectF, alpha: Int) {
        val currentBitmap = bitmap
        // Before a bitmap is loaded, a light rounded box with a 1-pixel border fills the same
        // rectangle, and both take the requested alpha.
        if (currentBitmap == null) {
            val paint = Paint().apply {
                color = backgroundColor
                this.alpha = alpha
            }
            val stroke = Paint().apply {
                color = borderColor
                style = Paint.Style.STROKE
                strokeWidth = 1f
                this.alpha = alpha
            }
            canvas.drawRoundRect(rect, 12f, 12f, paint)
            canvas.drawRoundRect(rect, 12f, 12f, stroke)
        } else {
            // At full opacity no paint is passed. Otherwise a filtering paint carries the alpha. A
            // null source rectangle scales the whole bitmap into the box.
            val deco = if (alpha >= 255) null else Paint(Paint.FILTER_BITMAP_FLAG).apply {
                this.alpha = alpha
            }
            canvas.drawBitmap(currentBitmap, null, rect, deco)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        fm?.let {
            val fullHeight = (height).roundToInt()
            // All height is given as ascent and none as descent, which matches draw placing the
            // box's bottom on the baseline. Height is rounded, so 322.4 becomes 322.
            it.ascent = -fullHeight
            it.descent = 0
            it.top = it.ascent
            it.bottom = 0
        }
        return (width).roundToInt()
    }

    fun updateBitmap(raw: Bitmap) {
        bitmap = raw
        val base = baseWidth
        // A bitmap with no width cannot give an aspect ratio, so the default sizing is used
        // instead.
        if (raw.width <= 0) {
            width = (base ?: 260f) * scale
            height = maxOf(80f * scale, width * 0.62f)
            return
        }
        // Without a base width, the bitmap is never widened past 260 before scaling. Height keeps
        // the aspect ratio: a 1000x500 bitmap at scale 2 gives 520 by 260, with a minimum height
        // of 1.
        width = (base ?: minOf(raw.width.toFloat(), 260f)) * scale
        height = maxOf(1f, width / raw.width.toFloat() * raw.height.toFloat())
    }

    companion object {
        private val backgroundColor = Color.parseColor("#F3EFE6")
        private val borderColor = Color.parseColor("#DDE8E5")
        private val accentColor = Color.parseColor("#FF8F26")
        private val handleColor = Color.parseColor("#FFFFFF")
        private val shadowColor = Color.argb(140, 0, 0, 0)
    }
}
