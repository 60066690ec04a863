/*
 * Draws text and bitmaps onto Android canvases for card images. Text helpers build anti-aliased
 * paints, measure each string with the paint that draws it and shift the start x by alignment.
 * Bitmap helpers draw a rounded preview card and a 900×600 scene over a blurred shadow. Source
 * bitmaps and shadow masks share one cache through createOrGet and drawShadow, and each mask's
 * placement offset sits in shadowOffsets under the same key. Colors are packed ARGB ints, with
 * withAlpha building the translucent ones used in the two palettes.
 */
package app.cards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import app.html.ImageLoadAction
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared text and bitmap drawing helpers for card images, backed by a shared bitmap cache.
 */
object CardRenderer {
    val noColor = Color.WHITE

    val featureHighlights: List<String> = listOf(
        "\u62cd\u7167\u5f55\u9898\uff1a\u9898\u5e72\u4e0e\u7b54\u6848\u81ea\u52a8\u8bc6\u522b\uff0c\u624b\u5199\u7b14\u8ff9\u4e00\u952e\u64e6\u9664",
        "\u81ea\u52a8\u5b89\u6392\u590d\u4e60\uff1a\u9519\u9898\u3001\u542c\u5199\u4e0e\u80cc\u8bf5\u5747\u4f9d\u636e\u9057\u5fd8\u66f2\u7ebf\u6392\u671f",
        "\u5b66\u60c5\u4e00\u5c4f\u5448\u73b0\uff1a\u638c\u63e1\u7a0b\u5ea6\u3001\u9519\u56e0\u5206\u5e03\u3001\u6210\u7ee9\u8d70\u52bf",
    )

    /**
     * Shared by createOrGet and drawShadow, so loaded bitmaps and shadow masks compete for one
     * capacity; shadow keys add a "#shadow@" suffix to the caller's key.
     */
    val bitmapCache = BitmapLruCache(50331648)

    val renderLock = hb.c_2()

    /** Packs [alpha] (clamped to 0..1) into the top byte of the RGB value [rgb]. */
    fun withAlpha(alpha: Float, rgb: Int): Int =
        ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24) or (rgb and 0xFFFFFF)

    /**
     * Returns the x where a run of width w starts so that x is its left edge, centre or right
     * edge; x=100, w=40 gives 100, 80 or 60.
     */
    fun alignX(x: Float, w: Float, align: TextAlignment) = when (align) {
        TextAlignment.LEFT -> x; TextAlignment.CENTER -> x - w / 2; TextAlignment.RIGHT -> x - w
    }

    fun drawText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint, align: TextAlignment) {
        // Measuring with the drawing paint keeps the alignment offset equal to the drawn width.
        canvas.drawText(text, alignX(x, paint.measureText(text), align), y, paint)
    }

    /** Draws the spans one after another on a single baseline, aligned as a whole. */
    fun drawSpans(canvas: Canvas, spans: List<TextSpan>, x: Float, y: Float, align: TextAlignment) {
        // Each span gets its own paint with zero letter spacing; the widths are summed once so the
        // alignment applies to the whole line rather than to each span.
        val paints = spans.map { create(it.size, typeface(it.weight), it.color, 0f) }
        var total = 0.0
        for (i in spans.indices) total += paints[i].measureText(spans[i].text).toDouble()
        var cursor = alignX(x, total.toFloat(), align)
        spans.forEachIndexed { i, span ->
            canvas.drawText(span.text, cursor, y, paints[i])
            // Advancing by each span's measured width makes the spans abut with no gap; an empty
            // list draws nothing.
            cursor += paints[i].measureText(span.text)
        }
    }

    fun create(size: Float, typeface: Typeface, color: Int, letterSpacing: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = size; this.typeface = typeface; this.color = color
        // Spacing arrives in pixels and Paint.letterSpacing is in ems, so it is divided by size: 2
        // px at size 20 gives 0.1 em; a size of 0 or less yields 0 instead of dividing by it.
        this.letterSpacing = if (size > 0f) letterSpacing / size else 0f
        isSubpixelText = true
    }

    /**
     * API 28 and up keeps the exact weight; older versions only have bold or normal, so 600 and
     * above is bold and 500 renders normal.
     */
    fun typeface(weight: Int): Typeface =
        if (Build.VERSION.SDK_INT >= 28) Typeface.create(Typeface.DEFAULT, weight, false)
        else Typeface.create(Typeface.DEFAULT, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)

    /**
     * The bitmap filter flag smooths bitmaps drawn scaled into a destination rectangle.
     */
    fun createImagePaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** Draws a 220×220 white rounded card with an optional accent border and the bitmap inset by 22. */
    fun drawPreviewCard(canvas: Canvas, parent: Bitmap, x: Float, y: Float, accent: Int?) {
        val card = RectF(x, y, x + 220f, y + 220f)
        canvas.drawPath(Path().apply { addRoundRect(card, 14f, 14f, Path.Direction.CW) }, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE })
        accent?.let {
            // Inset by half the 1.5 stroke width so the whole stroke stays inside the 220 card.
            val stroke = RectF(x + 0.75f, y + 0.75f, x + 220f - 0.75f, y + 220f - 0.75f)
            canvas.drawPath(Path().apply { addRoundRect(stroke, 14f, 14f, Path.Direction.CW) }, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = it; style = Paint.Style.STROKE; strokeWidth = 1.5f })
        }
        // 220 minus two 22 pads leaves a 176×176 area; the full bitmap is stretched into it
        // without keeping its aspect ratio.
        val pad = 22f; val pw = 220f - 2 * pad; val ph = 220f - 2 * pad
        val srcRect = Rect(0, 0, parent.width, parent.height)
        val dstRect = RectF(x + pad, y + pad, x + pad + pw, y + pad + ph)
        canvas.drawBitmap(parent, srcRect, dstRect, Paint())
    }

    /** Returns the cached bitmap for [key], producing and caching it on a miss. */
    fun createOrGet(key: String, produce: () -> Bitmap?): Bitmap? {
        // A hit returns without calling produce; a null result is not cached, so the next call
        // runs produce again.
        bitmapCache.get(key)?.let { return it }
        produce()?.let { bitmapCache.put(key, it); return it }
        return null
    }

    /**
     * The path doubles as the cache key, and the ImageLoadAction is passed as the producer for a
     * miss.
     */
    fun loadCachedBitmap(context: Context, path: String): Bitmap? =
        createOrGet(path, ImageLoadAction(context, path, 1))

    /** Draws a 900×600 scene at [top] over a soft shadow that is darker in dark mode. */
    fun drawScene(canvas: Canvas, bitmap: Bitmap, sceneKey: String, top: Float, dark: Boolean) {
        val rect = RectF(0f, top, 900f, 600f + top)
        // Dark mode uses black at 0.32 alpha (0.32×255 = 81.6, truncated to 81); light mode uses
        // 0x0F1F1C at 0.13, drawn 6 units below with blur 18.
        val shadowColor = if (dark) withAlpha(0.32f, 0) else withAlpha(0.13f, 0x0F1F1C)
        drawShadow(canvas, bitmap, sceneKey, rect, shadowColor, 18f, 0f, 6f)
        canvas.drawBitmap(bitmap, null, rect, createImagePaint())
    }

    /** Draws a blurred alpha shadow of [src] under [rect]; the mask and its offset are cached per key and blur radius. */
    fun drawShadow(canvas: Canvas, src: Bitmap, cacheKey: String, rect: RectF, color: Int, blur: Float, dx: Float, dy: Float, ) {
        // sx scales source pixels to destination units; sigma converts the destination blur into
        // source pixels: a 900-wide rect over an 1800-wide bitmap gives sx 0.5, and blur 18 gives
        // (18/2/0.5 − 0.5)/0.57735 ≈ 30.3, floored at 0.5.
        val sx = rect.width() / src.width
        var sigma = (blur / 2f / sx - 0.5f) / 0.57735f
        if (sigma < 0.5f) sigma = 0.5f
        // The sigma is truncated in the key, so 30.3 and 30.9 share one cached mask.
        val id = "$cacheKey#shadow@${sigma.toInt()}"
        val cache = bitmapCache
        var mask = cache.get(id)
        if (mask == null) {
            // extractAlpha writes the mask's position relative to src into offset, since the blur
            // spreads past the bitmap's edges; it is stored under the same id as the mask.
            val offset = IntArray(2)
            mask = src.extractAlpha(Paint().apply { maskFilter = BlurMaskFilter(sigma, BlurMaskFilter.Blur.NORMAL) }, offset)
            shadowOffsets[id] = offset
            mask?.let { cache.put(id, it) }
        }
        if (mask == null) return
        // Drawing needs both the mask and its offset; if either is missing, nothing is drawn.
        val off = shadowOffsets[id] ?: return
        // The offset is scaled by sx like the mask itself, then moved to the rect origin plus dx
        // and dy.
        val left = off[0] * sx + rect.left + dx
        val top = off[1] * sx + rect.top + dy
        val dst = RectF(left, top, mask.width * sx + left, mask.height * sx + top)
        // An alpha-only mask is drawn in the paint's color, which tints the shadow.
        canvas.drawBitmap(mask, null, dst, createImagePaint().apply { this.color = color })
    }

    val shadowOffsets = ConcurrentHashMap<String, IntArray>()

    /**
     * Opaque ARGB literals plus one translucent entry: withAlpha(0.14f, 0x0F1F1C) gives alpha 35
     * (0.14×255 = 35.7, truncated).
     */
    val darkColors: InkColors = InkColors(
        0xFF0F1F1C.toInt(),
        0xFF3A4846.toInt(),
        0xFF6B7A77.toInt(),
        0xFF138073.toInt(),
        withAlpha(0.14f, 0x0F1F1C),
        true,
    )

    /**
     * White at three alphas: 0.78, 0.56 and 0.22 give 198, 142 and 56 through truncation.
     */
    val lightColors: InkColors = InkColors(
        0xFFFFFFFF.toInt(),
        withAlpha(0.78f, 0xFFFFFF),
        withAlpha(0.56f, 0xFFFFFF),
        0xFF6FC2B4.toInt(),
        withAlpha(0.22f, 0xFFFFFF),
        false,
    )
}
