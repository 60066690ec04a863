/*
 * Two untyped slots, canvasHolder and payload, take a different role for each constructor: a
 * poster scene with a QR style, a render request with a canvas holder, a plan store, connection
 * input and output streams, a vector of layout nodes with a reusable array, or an error message
 * with its input. Each method casts the slots to the types it needs, so it only works on an
 * instance built for that role. The companion helpers fill in fixed positions, sizes and flags,
 * then call the drawing methods or the card renderer on the scene in canvasHolder.
 */
package app.ui.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import app.canvas.CanvasEvent
import app.canvas.CanvasHolder
import app.cards.CardRenderer
import app.cards.InkColors
import app.cards.QrCode
import app.cards.QrCodeRenderer
import app.cards.QrStyle
import app.cards.TextAlignment
import app.collection.MutableVector
import app.compose.state.StateFactory
import app.events.ActionCallback
import app.image.RenderImage
import app.image.RenderRequest
import app.input.InputSource
import app.coroutine3.SuspendBlock
import app.io.RenderInput
import app.io.RenderOutput
import app.io.StreamPair
import app.net.Connection
import app.net.Transport
import app.plan.PlanStore
import app.poster.PosterScene
import app.res.FontLoader
import app.scroll.InputMode
import app.stream.ConnectionInput
import app.stream.ConnectionOutput
import app.time.ParseText
import app.time.ParsedInstant
import app.time.TimeFormatException
import app.time.TimeInstant
import app.ui.modifier.ModifierNode
import com.valvito.app.R
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.LinkedHashMap
import kotlin.math.floor
import kotlin.math.roundToInt

class PosterRenderer : ActionCallback, StreamPair, ParsedInstant, InputSource {
    /**
     * First slot: a PosterScene for drawing, a RenderRequest for onAction, a ConnectionInput, a
     * node vector, or an error message, depending on the constructor used.
     */
    @JvmField
    var canvasHolder: Any? = null

    /**
     * Second slot: QrStyle, CanvasHolder, PlanStore, ConnectionOutput, the reusable dispatch
     * array, or the input text.
     */
    @JvmField
    var payload: Any? = null

    constructor(first: Any?, second: Any?) {
        canvasHolder = first
        payload = second
    }

    /**
     * Kind 3 gives a reference vector with a queue, and kind 6 gives two LinkedHashMaps. Any other
     * kind gives a UiNode vector of capacity 16 with payload left null, which dispatchPositioned
     * reads as no array allocated yet.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                canvasHolder = MutableVector(arrayOfNulls<Reference<Any>>(16))
                payload = ReferenceQueue<Any>()
            }
            6 -> {
                canvasHolder = LinkedHashMap<Any?, Any?>()
                payload = LinkedHashMap<Any?, Any?>()
            }
            else -> canvasHolder = MutableVector(arrayOfNulls<UiNode>(16))
        }
    }

    constructor(connection: Connection) {
        canvasHolder = ConnectionInput(connection, (connection.transport as Transport).streams().input(), -1L)
        payload = ConnectionOutput(connection, (connection.transport as Transport).streams().output(), -1L)
    }

    /**
     * toInstant uses this pair to build its exception message.
     */
    constructor(error: String, input: String?) {
        canvasHolder = error
        payload = input
    }

    constructor()

    companion object {
        @JvmStatic
        fun drawBrandTopLeft(renderer: PosterRenderer, ink: InkColors) {
            renderer.drawBrand(64.0f, 110.0f, ink, TextAlignment.LEFT)
        }

        // Bits of mask: 2 replaces offset with 0, 4 turns framing off.
        @JvmStatic
        fun drawQrCode(renderer: PosterRenderer, y: Float, offset: Float, mask: Int) {
            // For example, mask 6 draws with no offset and without framing.
            val shift = if (mask and 2 != 0) 0.0f else offset
            val framed = mask and 4 == 0
            val scene = renderer.canvasHolder as PosterScene
            // The QR code is drawn at a fixed x of 450 and at y + 300.
            QrCodeRenderer.draw(
                scene.canvas as Canvas,
                renderer.payload as QrStyle,
                scene.qrBitmap as Bitmap,
                scene.qrCode as QrCode,
                900.0f / 2,
                y + 300.0f,
                shift,
                framed,
                0.0f
            )
        }

        @JvmStatic
        fun dispatchHierarchy(node: UiNode) {
            // A node with no position observers is skipped together with its whole subtree, and
            // its flag stays set.
            if (node.positionObserverCount > 0) {
                // Callbacks fire only for an idle, active, placed node with no pending layout or
                // measure. Otherwise the flag is still cleared below and the children are still
                // visited.
                if (node.layoutDelegate.layoutState == NodeLayoutState.Idle &&
                    !node.isLayoutPending() &&
                    !node.isMeasurePending() &&
                    !node.isDeactivated &&
                    node.isPlaced()
                ) {
                    val first: ModifierNode = node.nodes.head
                    // 0x100 marks position-aware nodes in the kind sets.
                    if (first.aggregateChildKindSet and 0x100 != 0) {
                        // Walks the chain through child links and stops once no later node carries
                        // the bit in aggregateChildKindSet.
                        var head: ModifierNode? = first
                        while (head != null) {
                            if (head.kindSet and 0x100 != 0) {
                                var current: ModifierNode? = head
                                var stack: MutableVector<ModifierNode>? = null
                                // Depth-first pass over delegates. A PositionAwareNode receives
                                // onPositioned with its coordinator (256 is 0x100), and a
                                // delegating node has its matching delegates explored.
                                while (current != null) {
                                    if (current is PositionAwareNode) {
                                        current.onPositioned(NodeTraversal.requireCoordinator(current, 256))
                                    } else if (current.kindSet and 0x100 != 0 && current is DelegatingModifierNode) {
                                        var delegate = current.firstDelegate
                                        var count = 0
                                        while (delegate != null) {
                                            if (delegate.kindSet and 0x100 != 0) {
                                                count++
                                                if (count == 1) {
                                                    current = delegate
                                                } else {
                                                    // Trace with matching delegates A and B: A becomes
                                                    // current, then on B the stack is created, A and B
                                                    // are pushed and current is cleared, so both are
                                                    // popped later.
                                                    if (stack == null) {
                                                        stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // A single matching delegate is visited directly.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // Takes the next pending node, and the inner loop ends when
                                    // none is returned.
                                    current = NodeTraversal.pop(stack)
                                }
                            }
                            if (head.aggregateChildKindSet and 0x100 == 0) {
                                break
                            }
                            head = head.child
                        }
                    }
                }
                // The flag is cleared whether or not this node was eligible, then each child is
                // dispatched recursively in order.
                node.needsPositionDispatch = false
                val children = node.children()
                val content = children.content
                val size = children.size
                for (i in 0 until size) {
                    dispatchHierarchy(content[i] as UiNode)
                }
            }
        }

        @JvmStatic
        fun drawWebsiteCentered(renderer: PosterRenderer, x: Float, y: Float, ink: InkColors) {
            renderer.drawWebsite(x, y, ink, TextAlignment.CENTER)
        }

        @JvmStatic
        fun drawFullWidthDivider(renderer: PosterRenderer, y: Float, ink: InkColors) {
            // The line runs from x = 64 with width 772, so it ends at x = 836.
            renderer.drawDivider(y, ink, 64.0f, 900.0f - 2 * 64.0f)
        }

        @JvmStatic
        fun drawPointsLeft(renderer: PosterRenderer, x: Float, top: Float, ink: InkColors) {
            renderer.drawPoints(x, top, ink, TextAlignment.LEFT, 46.0f)
        }

        @JvmStatic
        fun drawFooter(renderer: PosterRenderer, y: Float) {
            val scene = renderer.canvasHolder as PosterScene
            CardRenderer.drawFooter(scene.canvas as Canvas, scene.footerBitmap as Bitmap, scene.footerText as String, y, false)
        }

        // Bits of mask: 8 aligns left, 0x10, 0x20 and 0x40 replace textSize, lineGap and maxWidth with defaults.
        @JvmStatic
        fun drawTitle(
            renderer: PosterRenderer,
            x: Float,
            y: Float,
            ink: InkColors,
            textSize: Float,
            lineGap: Float,
            maxWidth: Float,
            mask: Int
        ) {
            // For example, mask 0x30 gives centered text with size 60 and gap round(81.6) = 82.
            val alignment = if (mask and 8 != 0) TextAlignment.LEFT else TextAlignment.CENTER
            var size = textSize
            if (mask and 0x10 != 0) {
                size = 60.0f
            }
            var gap = lineGap
            if (mask and 0x20 != 0) {
                gap = Math.round(1.36f * size).toFloat()
            }
            var widthLimit = maxWidth
            if (mask and 0x40 != 0) {
                widthLimit = 900.0f - 64.0f * 2
            }
            val scene = renderer.canvasHolder as PosterScene
            val context = scene.context as Context
            val canvas = scene.canvas as Canvas
            val title = scene.titleLines as Pair<*, *>
            val typeface = FontLoader.getFont(context, R.font.noto_serif_sc_brand_black) ?: Typeface.SERIF
            val color = ink.primary
            val paint = CardRenderer.textPaint(size, typeface, color, 0.0f)
            val firstLine = title.first as String
            val firstWidth = paint.measureText(firstLine)
            val secondLine = title.second as String
            val widest = Math.max(firstWidth, paint.measureText(secondLine))
            // Shrink the text so both lines fit the width limit.
            if (widest > widthLimit) {
                // For example, size 60, limit 772 and widest 900 give floor(51.46) = 51. The gap
                // keeps its earlier value and is not recomputed.
                size = floor(size * widthLimit / widest)
            }
            // The first line is drawn in the primary colour at y and the second in the accent
            // colour at y + gap, both at the final size.
            CardRenderer.drawText(canvas, firstLine, x, y, CardRenderer.textPaint(size, typeface, color, 0.0f), alignment)
            CardRenderer.drawText(canvas, secondLine, x, y + gap, CardRenderer.textPaint(size, typeface, ink.accent, 0.0f), alignment)
        }
    }

    /**
     * A null action still posts an event, carrying a null update.
     */
    override fun onAction(action: RenderImage?) {
        val holder = payload as CanvasHolder
        val update = if (action != null) {
            StateFactory.create(action, (canvasHolder as RenderRequest).context, holder.quality)
        } else {
            null
        }
        CanvasHolder.update(holder, CanvasEvent(update))
    }

    /**
     * Runs the block with this instance as its argument, inside a PlanStore mutation tagged as
     * user input.
     */
    override suspend fun collectInput(block: SuspendBlock) {
        (payload as PlanStore).mutate(InputMode.UserInput) { block.invoke(this@PosterRenderer) }
    }

    /**
     * This cast, and the one in getOutput, only holds for instances built from a Connection.
     */
    override fun getInput(): RenderInput {
        return canvasHolder as ConnectionInput
    }

    override fun getOutput(): RenderOutput {
        return payload as ConnectionOutput
    }

    /**
     * The badge is tinted with ink.line only when tinted is true. The label is then drawn
     * left-aligned at x + 260, y + 60 through the scene's drawLabel function.
     */
    fun drawBadge(x: Float, y: Float, ink: InkColors, tinted: Boolean) {
        val scene = canvasHolder as PosterScene
        CardRenderer.drawBadge(scene.canvas as Canvas, scene.badgeBitmap as Bitmap, x, y, if (tinted) ink.line else null)
        (scene.drawLabel as (Float, Float, InkColors, TextAlignment) -> Any?)
            .invoke(x + 220.0f + 40, y + 60.0f, ink, TextAlignment.LEFT)
    }

    fun drawBrand(x: Float, y: Float, ink: InkColors, alignment: TextAlignment) {
        val scene = canvasHolder as PosterScene
        val context = scene.context as Context
        val canvas = scene.canvas as Canvas
        // These rounded constants give a 54-unit logo and a 12-unit gap, since round(11.52) is 12.
        val logoSize = Math.round(54.0f).toFloat()
        val logoGap = Math.round(11.5199995f).toFloat()
        val darkLogo = ink.darkLogo
        // The logo size is scaled by canvas.width / 900, so a canvas 1800 wide gives a target
        // width of round(108.0) = 108.
        val targetWidth = (canvas.width * logoSize / 900.0f).roundToInt()
        val assetPath = if (darkLogo) "poster/logo_dark.png" else "poster/logo_light.png"
        var logo = CardRenderer.loadAsset(context, assetPath)
        if (logo != null) {
            // Halve the logo step by step while it stays at least the target width.
            var current: Bitmap = logo
            // The target is clamped to at least 1. For example, a 1024-wide asset with target 108
            // steps to 512, 256 and then 128, and stops because 64 < 108. Each step is cached
            // under "path@width", so later calls reuse the smaller bitmaps.
            while (current.width / 2 >= (if (targetWidth < 1) 1 else targetWidth)) {
                val halfWidth = current.width / 2
                var halfHeight = current.height / 2
                if (halfHeight < 1) {
                    halfHeight = 1
                }
                val key = "$assetPath@$halfWidth"
                val cache = CardRenderer.bitmapCache
                var scaled: Bitmap? = cache.get(key)
                if (scaled == null) {
                    scaled = Bitmap.createScaledBitmap(current, halfWidth, halfHeight, true)
                    if (scaled != null) {
                        cache.put(key, scaled)
                    }
                }
                // If scaling fails, the last bitmap that scaled successfully is used.
                if (scaled == null) {
                    break
                }
                current = scaled
            }
            logo = current
        }
        val typeface = FontLoader.getFont(context, R.font.noto_serif_sc_brand_black) ?: Typeface.SERIF
        val paint = CardRenderer.textPaint(36.0f, typeface, ink.primary, 3.0f)
        val textWidth = paint.measureText("\u5b66\u4e60\u52a9\u624b")
        // The left edge comes from aligning the full width of logo, gap and text; with no logo
        // only the text width counts.
        val left = CardRenderer.alignedLeft(x, (if (logo != null) logoSize + logoGap else 0.0f) + textWidth, alignment)
        if (logo != null) {
            // The logo square is placed relative to the text baseline y.
            val top = y - 12.960001f - logoSize / 2
            canvas.drawBitmap(logo, null, RectF(left, top, left + logoSize, top + logoSize), CardRenderer.bitmapPaint())
        }
        canvas.drawText("\u5b66\u4e60\u52a9\u624b", left + (if (logo != null) logoSize + logoGap else 0.0f), y, paint)
    }

    fun dispatchPositioned() {
        val layoutNodes = canvasHolder as MutableVector<UiNode>
        // Nodes are copied into the array and the vector is cleared before any dispatch, so nodes
        // queued while dispatching stay in the vector for a later call.
        layoutNodes.sortWith(NodeDepthComparator.instance)
        val size = layoutNodes.size
        var cache = payload as Array<UiNode?>?
        if (cache == null || cache.size < size) {
            // The array grows to max(16, size), so a size of 20 gives a 20-slot array.
            cache = arrayOfNulls(Math.max(16, size))
        }
        // Keeping payload null during the loop makes a nested call allocate its own array instead
        // of sharing this one.
        payload = null
        for (i in 0 until size) {
            cache[i] = layoutNodes.content[i]
        }
        layoutNodes.clear()
        // Deepest nodes are dispatched first.
        for (i in size - 1 downTo 0) {
            val node = cache[i]!!
            if (node.needsPositionDispatch) {
                dispatchHierarchy(node)
            }
            // Each slot is emptied after use, so the stored array holds no nodes between calls.
            cache[i] = null
        }
        payload = cache
    }

    fun drawWebsite(x: Float, y: Float, ink: InkColors, alignment: TextAlignment) {
        val canvas = (canvasHolder as PosterScene).canvas as Canvas
        CardRenderer.drawText(
            canvas,
            "studyhelper.example",
            x,
            y,
            CardRenderer.textPaint(20.0f, CardRenderer.sansTypeface(400), ink.muted, 1.0f),
            alignment
        )
    }

    fun drawDivider(y: Float, ink: InkColors, left: Float, width: Float) {
        val canvas = (canvasHolder as PosterScene).canvas as Canvas
        val color = ink.line
        val paint = Paint()
        paint.color = color
        // A filled rectangle 1 unit tall running from left to left + width.
        canvas.drawRect(left, y, left + width, y + 1.0f, paint)
    }

    fun drawPoints(x: Float, top: Float, ink: InkColors, alignment: TextAlignment, lineHeight: Float) {
        val canvas = (canvasHolder as PosterScene).canvas as Canvas
        val points = CardRenderer.featurePoints
        val bulletPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bulletPaint.color = ink.accent
        val textPaint = CardRenderer.textPaint(22.0f, CardRenderer.sansTypeface(400), ink.body, 0.0f)
        // Row i sits at top + i * lineHeight, so with top 100 and lineHeight 46 row 2 lands at
        // 192.
        points.forEachIndexed { index, point ->
            val lineY = index * lineHeight + top
            // Left-aligned points get a bullet mark before the text.
            if (alignment == TextAlignment.LEFT) {
                // The bullet is 12 wide and 3 tall, spanning from 8 to 5 above the baseline, and
                // left-aligned text is indented 26 from x.
                canvas.drawRect(x, lineY - 8, x + 12, lineY - 5, bulletPaint)
            }
            val textX = if (alignment == TextAlignment.LEFT) 26 + x else x
            CardRenderer.drawText(canvas, point, textX, lineY, textPaint, alignment)
        }
    }

    override fun toInstant(): TimeInstant {
        // Always throws. The message is the stored error text followed by the input as shortened
        // by ParseText.truncate with 64.
        throw TimeFormatException(
            "${canvasHolder as String} when parsing an Instant from \"${ParseText.truncate(64, payload as String?)}\""
        )
    }
}
