package app.coroutine

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntSize
import app.mistake.ui2.CropState
import app.mistake.ui2.DragMode
import app.ui2.AccentColor

/* The imports of kinds 0, 1 and 2 and the last, which stay out (the reason stands at kind 0 below):
import animation.AnimationRunScope
import animation.Vector1D
import canvas.Transform
import drawscope.restoreContext
import gestures.FrameAnimationState
import graphics.Bitmap
import graphics.ImagePaint
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import layout.PlacedItem
import layout.PlacingScope
import material.OffsetState
import node.ContentScope
import scroll.ItemScrollScope
*/

/**
 * Lambda shared by several call sites; [kind] selects what [invoke] does.
 */
class DrawStepAction : (Any?) -> Unit {

    val kind: Int
    val amount: Float
    val subject: Any?
    val state: Any?

    constructor(amount: Float, subject: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.amount = amount
        this.subject = subject
        this.state = state
    }

    constructor(subject: Any?, state: Any?, amount: Float, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.state = state
        this.amount = amount
    }

    /* Kind 2 (FrameAnimationState exists nowhere): no file calls this constructor.
    /**
     * @param scrollState Animation state advanced on each frame.
     * @param amount Divisor for the elapsed frame time; 0 jumps to the end of the animation.
     * @param next Receives the change of the animated value.
     */
    constructor(scrollState: FrameAnimationState, amount: Float, next: (Float) -> Unit) {
        this.kind = 2
        this.subject = scrollState
        this.amount = amount
        this.state = next
    }
    */

    /**
     * The input type depends on kind: 0 AnimationRunScope, 1 ContentScope, 2 frame time in
     * nanoseconds (Long), 3 DrawScope, otherwise PlacingScope.
     */
    override fun invoke(input: Any?) {
        when (kind) {
            /* Kinds 0, 1 and 2 and the last (a lazy list's animated scroll step, a rotated bitmap drawn over content, a
               frame-timed animation step, a placement at an animated offset) stay out: no file constructs them, and they
               are written over animation, drawing, graphics and layout names that exist nowhere (AnimationRunScope,
               ItemScrollScope, ContentScope, Transform, restoreContext, graphics.Bitmap, ImagePaint, FrameAnimationState,
               Vector1D, PlacedItem, PlacingScope, OffsetState).
            0 -> {
                val offset = subject as Ref.FloatRef
                val state = state as ItemScrollScope
                input as AnimationRunScope
                val t = amount
                // The sign of amount picks the direction, and the value is clamped to it. Amount
                // -200 with value -250 gives -200. An amount of 0 requests nothing.
                val demand = when {
                    t > 0.0f -> minOf(t, (input.valueState.value as Number).toFloat())
                    t < 0.0f -> maxOf(t, (input.valueState.value as Number).toFloat())
                    else -> 0.0f
                }
                val delta = demand - offset.element
                val consumed = state.scrollBy(delta)
                // Stops when the list consumed less than asked or the clamp took effect, meaning
                // the target was reached.
                if (delta != consumed || demand != (input.valueState.value as Number).toFloat()) input.cancelAnimation()
                // The offset tracks the requested total, not what was consumed.
                offset.element += delta
            }

            1 -> {
                val offsetScale = amount
                val switch = subject as Bitmap
                val icon = state as ImagePaint
                input as ContentScope
                // Content is drawn first, so the bitmap lands on top of it.
                input.drawContent()
                val scope = input.drawScope
                val stack = scope.context
                // The token is the stack depth. restoreContext unwinds to it even if drawing
                // throws.
                val token = stack.size()
                stack.canvas().save()
                try {
                    val transform = stack.transform as Transform
                    transform.translate(offsetScale, 0.0f)
                    transform.rotate(45f, 0L)
                    scope.drawBitmap(switch, icon)
                } finally {
                    restoreContext(stack, token)
                }
            }

            2 -> {
                val longFrameInterval = subject as FrameAnimationState
                @Suppress("UNCHECKED_CAST")
                val next = state as (Float) -> Unit
                input as Long // This is the frame time value
                // Long.MIN_VALUE marks no previous frame, so the first frame has zero elapsed
                // time.
                if (longFrameInterval.lastFrameNanos == Long.MIN_VALUE) longFrameInterval.lastFrameNanos = input
                val currentRotation = longFrameInterval.value
                val currentAngularVelocity = Vector1D(currentRotation)
                // Amount 0 uses the full duration and jumps to the end. Otherwise elapsed time is
                // divided by amount: 16,000,000 ns with amount 2 gives 8,000,000. The spec
                // restarts each frame from the current value and velocity.
                val rotation =
                    if (amount == 0f) longFrameInterval.spec.durationNanos(
                        Vector1D(currentRotation),
                        FrameAnimationState.targetVector,
                        longFrameInterval.velocity
                    )
                    else ((input - longFrameInterval.lastFrameNanos) / amount).roundToLong()
                val nextRotation =
                    (
                            longFrameInterval.spec.valueAt(
                                rotation,
                                currentAngularVelocity,
                                FrameAnimationState.targetVector,
                                longFrameInterval.velocity
                            ) as Vector1D
                            ).value
                longFrameInterval.velocity = longFrameInterval.spec.velocityAt(
                    rotation,
                    currentAngularVelocity,
                    FrameAnimationState.targetVector,
                    longFrameInterval.velocity
                ) as Vector1D
                longFrameInterval.lastFrameNanos = input
                // The callback receives the old value minus the new one.
                val delta = longFrameInterval.value - nextRotation
                longFrameInterval.value = nextRotation
                next(
                    delta
                )
            }
            */

            3 -> {
                // Image, shade outside the crop bounds, thirds grid, border and handles
                val image = subject as ImageBitmap
                val cropState = state as CropState
                input as DrawScope
                input.drawImage(
                    image,
                    srcSize = IntSize(image.width, image.height),
                    dstSize = IntSize(input.size.width.toInt(), input.size.height.toInt()),
                )
                val bounds = cropState.cropRect
                val shade = Color.Black.copy(alpha = 0.45f)
                val width = input.size.width
                val top = bounds.top
                val right = bounds.right
                val left = bounds.left
                val bottom = bounds.bottom
                // Four shade bands cover the areas above, below, left of and right of the bounds.
                // Sizes are clamped at 0, so bounds past an edge never give a negative extent.
                input.drawRect(shade, Offset.Zero, Size(width, top.coerceAtLeast(0.0f)))
                input.drawRect(
                    shade,
                    Offset(0.0f, bottom),
                    Size(input.size.width, (input.size.height - bottom).coerceAtLeast(0.0f))
                )
                val middleHeight = bottom - top
                input.drawRect(shade, Offset(0.0f, top), Size(left.coerceAtLeast(0.0f), middleHeight))
                input.drawRect(
                    shade,
                    Offset(right, top),
                    Size((input.size.width - right).coerceAtLeast(0.0f), middleHeight)
                )
                val gridColor = Color.White.copy(alpha = 0.5f)
                // These are the one-pixel thirds lines, two vertical and two horizontal, inside
                // the bounds.
                for (fraction in listOf(0.33333334f, 0.6666667f)) {
                    val boundsWidth = right - left
                    input.drawRect(
                        gridColor,
                        Offset(boundsWidth * fraction + left, top),
                        Size(1.0f, middleHeight)
                    )
                    input.drawRect(
                        gridColor,
                        Offset(left, fraction * middleHeight + top),
                        Size(boundsWidth, 1.0f)
                    )
                }
                input.drawRect(
                    AccentColor,
                    bounds.topLeft,
                    bounds.size,
                    style = Stroke(input.density * 1.5f)
                )
                // The eight handles are the crop gesture's drag modes less Move.
                for (handle in DragMode.values()) {
                    if (handle == DragMode.Move) continue
                    // Handle position on the crop bounds, by handle
                    val point = when (handle) {
                        DragMode.N -> Offset(bounds.center.x, top)
                        DragMode.S -> Offset(bounds.center.x, bottom)
                        DragMode.W -> Offset(left, bounds.center.y)
                        DragMode.NW -> Offset(left, top)
                        DragMode.NE -> Offset(right, top)
                        DragMode.SW -> Offset(left, bottom)
                        DragMode.SE -> Offset(right, bottom)
                        else -> Offset(right, bounds.center.y)
                    }
                    // amount is half the handle side, and the square is centred on the point.
                    // Amount 12 gives a 24 × 24 square starting 12 up and left of the point.
                    val halfSize = amount
                    val handleTopLeft = Offset(point.x - halfSize, point.y - halfSize)
                    val handleSize = halfSize * 2
                    val handleExtent = Size(handleSize, handleSize)
                    input.drawRect(AccentColor, handleTopLeft, handleExtent)
                    input.drawRect(
                        Color.White,
                        handleTopLeft,
                        handleExtent,
                        style = Stroke(input.density * 2.0f)
                    )
                }
            }

            /* The last kind (see kinds 0 to 2 above).
            else -> {
                val item = subject as PlacedItem
                val offsetState = state as OffsetState
                input as PlacingScope
                val animation = offsetState.offsetAnimation
                // While an offset animation runs, its value sets x. Otherwise amount does. toInt
                // truncates toward zero.
                input.place(
                    item,
                    (if (animation != null) (animation.currentValue() as Number).toFloat() else amount).toInt(),
                    0
                )
            }
            */
        }
    }
}

