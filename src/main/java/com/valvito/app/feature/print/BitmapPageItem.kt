/*
 * Draws one bitmap as a print block, shrunk to fit a width cap and a 762-point height, at a fixed
 * left offset of 40. Its scaled height is reported through AtomMetrics so a layout can place it
 * before calling draw with the top edge.
 */
package com.valvito.app.feature.print

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.min

class BitmapPageItem(
    private val bitmap: Bitmap,
    private val topPadding: Float
) : PrintBlock {
    // Fits the bitmap into min(topPadding, 515) by 762 without enlarging it.
    private val scale: Float = run {
        val widthScale = min(topPadding, 515f) / bitmap.width
        val heightScale = 762f / bitmap.height
        // A 1030×500 bitmap with topPadding 515 gives widthScale 0.5 and heightScale 1.524, so it
        // is drawn at 515×250.
        min(widthScale, heightScale).coerceAtMost(1f)
    }
    private val scaledWidth = bitmap.width * scale
    private val scaledHeight = bitmap.height * scale

    private val metrics = AtomMetrics(scaledHeight, false, false)

    override fun getMetrics() = metrics

    override fun draw(canvas: Canvas, top: Float) {
        val left = 40f

        val destRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
        // A null source rect draws the whole bitmap, scaled into destRect.
        canvas.drawBitmap(bitmap, null, destRect, bitmapPaint)
    }

    companion object {
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
}
