/*
 * Runs one of four small jobs chosen by kind, casting receiver and argument to the types that job
 * needs, so a caller must pair them correctly or the casts throw. Kind 0 passes value to a
 * callback and clears a flag, kind 1 stores the ids of a group's first words, kind 2 sends a
 * stream reset, and kind 3 builds a poster bitmap from two tinted asset images.
 */
package com.valvito.app.feature.print

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import app.cards.CardLayout
import app.cards.CardRenderer
import app.feed.MutableState
import http2.ErrorCode
import http2.StreamHandle
import app.study.LibraryGroup
import java.io.IOException

class PosterPrintTask(
    val receiver: Any?,
    val value: Int,
    val kind: Int,
    val argument: Any?
) : () -> Any? {

    /**
     * Poster job: kind 3, with the tint color carried in value.
     */
    constructor(context: Context, posterStyle: CardLayout, color: Int) : this(context, color, 3, posterStyle)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val callback = receiver as (Int) -> Unit
                val state = argument as MutableState<Boolean>
                callback(value)
                state.value = false
                Unit
            }

            1 -> {
                val dialog = receiver as LibraryGroup
                val state = argument as MutableState<List<String>>
                // take keeps all words when value exceeds their count; the ids go into a new
                // ArrayList, so the state receives a fresh list.
                val words = dialog.words.take(value)
                val ids = words.map { it.id }
                state.value = ArrayList(ids)
                Unit
            }

            2 -> {
                val handle = receiver as StreamHandle
                val reason = argument as ErrorCode
                try {
                    handle.writer.sendReset(value, reason)
                } catch (e: IOException) {
                    // A failed reset write closes the handle with PROTOCOL_ERROR for both codes
                    // and passes the IOException along.
                    handle.closeWith(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                }
                Unit
            }

            else -> {
                val context = receiver as Context
                val posterStyle = argument as CardLayout
                // If either asset is missing, the job returns null; the paper image sets the
                // output size.
                val square = CardRenderer.loadBitmap(
                    context,
                    "poster/card-${posterStyle.label}-base.webp"
                )
                    ?: return null
                val paper = CardRenderer.loadBitmap(
                    context,
                    "poster/card-${posterStyle.label}-paper.webp"
                )
                    ?: return null
                val width = paper.width
                val height = paper.height
                val tintedPaper = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val paperCanvas = Canvas(tintedPaper)
                paperCanvas.drawBitmap(paper, 0f, 0f, null)
                // With an opaque color, MULTIPLY keeps the paper's alpha, so transparent areas
                // stay transparent, and scales each channel: a white paper pixel takes the tint
                // color, a mid-gray one about half of it.
                paperCanvas.drawRect(
                    0f, 0f, width.toFloat(), height.toFloat(),
                    Paint().apply {
                        color = value
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
                    }
                )
                val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val outputCanvas = Canvas(output)
                // The base is stretched to the paper's size, and the tinted paper is then drawn
                // over it.
                outputCanvas.drawBitmap(
                    square,
                    null,
                    RectF(0f, 0f, width.toFloat(), height.toFloat()),
                    CardRenderer.createImagePaint()
                )
                outputCanvas.drawBitmap(tintedPaper, 0f, 0f, null)
                tintedPaper.recycle()
                output
            }
        }
    }

}
