/*
 * Draws cards and posters onto Android canvases. drawCard fits art to a layout's width and rotates
 * it about its centre, then paints a shadow, the art, three caption lines and an optional glyph,
 * all between one save and one restore. renderPoster encodes a link as a QR bitmap and loads the
 * scene, the surface and the card art. It paints the surface onto a 900 by 1600 poster and then
 * hands the canvas to a SurfaceRenderer built from those parts; if any part is missing it returns
 * null.
 */
package app.cards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.feed.SurfaceRenderer
import app.mistakes.ui.encodeQrCode
import com.valvito.app.feature.print.PosterPrintTask
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlin.math.roundToInt

internal abstract class CardArt {
    companion object {
        /**
         * Each pair of form and tint gets its own key, with the tint written as unsigned hex: a
         * tint of -1 on the holder form gives "art:holder@ffffffff".
         */
        fun cachedArt(
            context: Context,
            form: CardLayout,
            tint: Int,
        ): Bitmap? = CardRenderer.getOrCreateBitmap(
            "art:${form.label}@${tint.toUInt().toString(16)}",
            PosterPrintTask(context, form, tint),
        )

        /**
         * Maps a coordinate from the 32-unit glyph space, centred at 16, onto the canvas around bx
         * at scale s: with s = 2, u = 30.4 lands at bx + 28.8. mapY does the same for v.
         */
        fun mapX(
            bx: Float,
            s: Float,
            u: Float,
        ): Float = (u - 16f) * s + bx

        fun mapY(
            by: Float,
            s: Float,
            v: Float,
        ): Float = (v - 16f) * s + by

        fun drawCard(
            canvas: Canvas,
            form: CardLayout,
            art: Bitmap,
            caption: CardCaption,
            cx: Float,
            cy: Float,
            rotationDeg: Float,
            primary: Boolean,
            tilt: Float,
        ) {
            val w = form.width
            // The height keeps the art's aspect ratio, so the art is not distorted: 400 by 300 art
            // on a 560-wide form gives a height of 420.
            val h = art.height.toFloat() / art.width * w
            val left = cx - w / 2f
            val top = cy - h / 2f

            // This save is paired with the final restore, so the rotation does not affect later
            // drawing on the canvas.
            canvas.save()
            if (rotationDeg != 0f) {
                canvas.rotate(rotationDeg, cx, cy)
            }
            // The canvas rotation turns the 12-unit offset (sin, cos) back, so it maps to (0, 12)
            // in unrotated terms at every angle and points straight down however the card is
            // turned.
            val rad = Math.toRadians(rotationDeg.toDouble())
            val dx = (kotlin.math.sin(rad) * 12).toFloat()
            val dy = (kotlin.math.cos(rad) * 12).toFloat()
            val rect = RectF(left, top, left + w, top + h)
            // Primary cards get a shadow colour at 0.4 alpha and other cards one at 0.2 alpha. The
            // shadow key uses only the form label.
            CardRenderer.drawShadow(
                canvas,
                art,
                "card-shadow:${form.label}",
                rect,
                if (primary) CardRenderer.withAlpha(0.4f, 0) else CardRenderer.withAlpha(0.2f, 0x0F1F1C),
                30f,
                dx,
                dy,
            )
            canvas.drawBitmap(art, null, rect, CardRenderer.createImagePaint())

            // The offsets are fractions of the card: [0] and [1] place the text origin and [3]
            // gives the height of the text block. The main line sits at 0.7 of that height and the
            // footer at its bottom.
            val tx = left + form.offsets[0] * w
            val ty = top + form.offsets[1] * h
            val th = form.offsets[3] * h
            val tw = form.textWidth * w
            // Font sizes are whole numbers scaled from the text width. For the holder form, tw =
            // 0.915 × 560 = 512.4, which gives a label of 26, a main line of 79, a subtitle of 40
            // and a footer of 17.
            val labelSize = (tw * 0.05f).roundToInt().toFloat()
            CardRenderer.drawAlignedText(
                canvas, caption.label, tx, ty + labelSize * 0.9f,
                CardRenderer.createTextPaint(labelSize, CardRenderer.createTypeface(600), CardCaption.whiteHigh, 0f),
                TextAlignment.LEFT,
            )
            val planSize = (tw * 0.155f).roundToInt().toFloat()
            // A null subtitle drops out of the list; otherwise it follows the main text after a
            // space, at half size.
            CardRenderer.drawRichText(
                canvas,
                listOfNotNull(
                    null,
                    TextRun(caption.big, planSize, 800, -1),
                    caption.subtitle?.let { TextRun(" $it", (planSize * 0.5f).roundToInt().toFloat(), 800, -1) },
                ),
                tx,
                ty + th * 0.7f,
                TextAlignment.LEFT,
            )
            // tilt sets the minimum footer size: with the holder numbers, a tilt of 20 raises the
            // computed 17 to 20.
            CardRenderer.drawAlignedText(
                canvas,
                caption.footer,
                tx,
                ty + th,
                CardRenderer.createTextPaint(
                    Math.max((tw * 0.034f).roundToInt().toFloat(), tilt),
                    CardRenderer.createTypeface(500),
                    CardCaption.whiteMid,
                    1f,
                ),
                TextAlignment.LEFT,
            )

            val weights = form.weights
            if (weights != null) {
                val gx = left + weights[0] * w
                val gy = top + weights[1] * h
                // The weights place the glyph centre as fractions of the card and set the width of
                // its 32-unit box. s fits that box to the width, e.g. 0.12 × 560 / 32 = 2.1 for
                // the holder form. Of the forms below, only ribbonForm has no weights.
                val s = weights[2] * w / 32f
                val path = Path().apply {
                    // Glyph drawn in a 32-unit icon space centred on (gx, gy).
                    moveTo(mapX(gx, s, 16.0f), mapY(gy, s, 5.6f))
                    lineTo(mapX(gx, s, 30.4f), mapY(gy, s, 12.3f))
                    lineTo(mapX(gx, s, 16.0f), mapY(gy, s, 19.0f))
                    lineTo(mapX(gx, s, 1.6f), mapY(gy, s, 12.3f))
                    close()
                    // After the diamond come a band with a curved bottom edge and then a thin bar
                    // on the right.
                    moveTo(mapX(gx, s, 8.4f), mapY(gy, s, 14.6f))
                    lineTo(mapX(gx, s, 16.0f), mapY(gy, s, 18.1f))
                    lineTo(mapX(gx, s, 23.6f), mapY(gy, s, 14.6f))
                    lineTo(mapX(gx, s, 23.6f), mapY(gy, s, 21.2f))
                    cubicTo(mapX(gx, s, 23.6f), mapY(gy, s, 24.6f), mapX(gx, s, 8.4f), mapY(gy, s, 24.6f), mapX(gx, s, 8.4f), mapY(gy, s, 21.2f))
                    close()
                    moveTo(mapX(gx, s, 28.1f), mapY(gy, s, 13.4f))
                    lineTo(mapX(gx, s, 29.0f), mapY(gy, s, 13.4f))
                    lineTo(mapX(gx, s, 29.0f), mapY(gy, s, 22.6f))
                    lineTo(mapX(gx, s, 28.1f), mapY(gy, s, 22.6f))
                    close()
                }
                canvas.drawPath(
                    path,
                    Paint(1).apply {
                        color = CardCaption.whiteStrong
                    },
                )
            }

            canvas.restore()
        }

        fun renderPoster(
            context: Context,
            layout: DragMode,
            scenePath: String,
            hints: Pair<Float, Float>,
            caption: CardCaption,
            link: String,
            scale: Float,
            download: (Any?) -> Unit,
        ): Bitmap? {
            // Encoding happens first, so a link that fails to encode yields null before any image
            // is loaded. Any Throwable raised here counts as a failure.
            val qrBitmap = try {
                val mapping = encodeQrCode(
                    link,
                    mapOf(
                        Pair(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q),
                        Pair(EncodeHintType.MARGIN, 0),
                        Pair(EncodeHintType.CHARACTER_SET, "UTF-8"),
                    ),
                )
                val height = mapping.height
                val width = mapping.width
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val row = IntArray(width)
                for (yy in 0 until height) {
                    for (xx in 0 until width) {
                        // -16777216 is opaque black (0xFF000000) for set modules, and -1 is opaque
                        // white for the rest.
                        row[xx] = (if (mapping[xx, yy]) -16777216 else -1)
                    }
                    // One IntArray is refilled and written for each row, with stride and width
                    // both equal to the matrix width.
                    bitmap.setPixels(row, 0, mapping.width, 0, yy, mapping.width, 1)
                }
                bitmap
            } catch (e: Throwable) {
                null
            } ?: return null

            val background = CardRenderer.loadCachedBitmap(context, scenePath) ?: return null
            val art = cachedArt(context, layout.form, caption.tint) ?: return null
            // It is invoked only after the surface has been drawn, so its output sits on top of
            // the surface.
            val qrWithPaper = SurfaceRenderer(
                layout,
                context,
                hints,
                caption,
                art,
                qrBitmap,
                background,
                scenePath,
                download,
                3,
            )
            val target = CardRenderer.loadCachedBitmap(context, layout.surfacePath) ?: return null
            // The output is 900 by 1600 times scale, at least 1 in each direction because
            // createBitmap rejects zero sizes; a scale of 0.5 gives 450 by 800.
            val posterWidth = Math.max((900 * scale).toInt(), 1)
            val posterHeight = Math.max((1600 * scale).toInt(), 1)
            return Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.ARGB_8888).also { posterBitmap ->
                val posterCanvas = Canvas(posterBitmap)
                // All later drawing then uses the fixed 900 by 1600 space, whatever the output
                // size.
                posterCanvas.scale(scale, scale)
                posterCanvas.drawBitmap(target, null, RectF(0f, 0f, 900f, 1600f), CardRenderer.createImagePaint())
                qrWithPaper.invoke(posterCanvas)
            }
        }

        /**
         * Only OutOfMemoryError becomes null here; other exceptions still propagate.
         */
        fun renderPosterSafe(
            context: Context,
            layout: DragMode,
            scenePath: String,
            hints: Pair<Float, Float>,
            caption: CardCaption,
            link: String,
            scale: Float,
            download: (Any?) -> Unit,
        ): Bitmap? = try {
            renderPoster(context, layout, scenePath, hints, caption, link, scale, download)
        } catch (error: OutOfMemoryError) {
            null
        }

        /**
         * Each form gives a label, a width, text offsets, a text width fraction and optional glyph
         * weights. The label goes into both the art key and the shadow key.
         */
        val holderForm = CardLayout("holder", 560f, floatArrayOf(0.100f, 0.085f, 0.550f, 0.400f), 0.915f, floatArrayOf(0.86f, 0.12f, 0.13f))
        val envelopeForm = CardLayout("envelope", 520f, floatArrayOf(0.110f, 0.270f, 0.620f, 0.270f), 0.89f, floatArrayOf(0.84f, 0.34f, 0.12f))
        val tagForm = CardLayout("tag", 620f, floatArrayOf(0.380f, 0.170f, 0.500f, 0.660f), 0.74f, floatArrayOf(0.89f, 0.30f, 0.10f))
        val keyForm = CardLayout("key", 640f, floatArrayOf(0.070f, 0.150f, 0.500f, 0.680f), 0.783f, floatArrayOf(0.63f, 0.21f, 0.11f))
        val clipForm = CardLayout("clip", 480f, floatArrayOf(0.080f, 0.280f, 0.600f, 0.600f), 0.99f, floatArrayOf(0.86f, 0.34f, 0.14f))
        val booksForm = CardLayout("books", 580f, floatArrayOf(0.190f, 0.320f, 0.450f, 0.380f), 0.705f, floatArrayOf(0.77f, 0.38f, 0.10f))
        val ribbonForm = CardLayout("ribbon", 500f, floatArrayOf(0.080f, 0.130f, 0.600f, 0.720f), 0.99f, null)
        val ringForm = CardLayout("ring", 580f, floatArrayOf(0.170f, 0.250f, 0.500f, 0.490f), 0.79f, floatArrayOf(0.77f, 0.31f, 0.115f))
    }

}
