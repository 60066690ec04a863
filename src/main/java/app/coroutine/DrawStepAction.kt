package app.coroutine

import animation.AnimationRunScope
import animation.Vector1D
import canvas.Transform
import crop.CropAccentColor
import crop.CropHandle
import app.mistake.ui2.CropState
import drawing.PaintScope
import drawing.StrokeStyle
import drawscope.restoreContext
import gestures.FrameAnimationState
import graphics.Bitmap
import graphics.Colors
import graphics.ImagePaint
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import layout.PlacedItem
import layout.PlacingScope
import material.OffsetState
import node.ContentScope
import scroll.ItemScrollScope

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

    /**
     * The input type depends on kind: 0 AnimationRunScope, 1 ContentScope, 2 frame time in
     * nanoseconds (Long), 3 PaintScope, otherwise PlacingScope.
     */
    override fun invoke(input: Any?) {
        when (kind) {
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

            3 -> {
                // Image, shade outside the crop bounds, thirds grid, border and handles
                val image = subject as Bitmap
                val cropState = state as CropState
                input as PaintScope
                input.drawImage(
                    image,
                    dstOffset = 0L,
                    dstSize = (unpackX(input.size()).toInt().toLong() shl 32) or
                            (unpackY(input.size()).toInt().toLong() and 0xffffffffL),
                )
                val bounds = cropState.bounds()
                val shade = Colors.withAlpha(0.45f, Colors.BLACK)
                val width = unpackX(input.size())
                val top = bounds.top
                val right = bounds.right
                val left = bounds.left
                val bottom = bounds.bottom
                // Four shade bands cover the areas above, below, left of and right of the bounds.
                // Sizes are clamped at 0, so bounds past an edge never give a negative extent.
                input.drawRect(shade, 0L, packFloats(width, top.coerceAtLeast(0.0f)))
                input.drawRect(
                    shade,
                    packFloats(0.0f, bottom),
                    packFloats(unpackX(input.size()), (unpackY(input.size()) - bottom).coerceAtLeast(0.0f))
                )
                val middleHeight = bottom - top
                input.drawRect(shade, packFloats(0.0f, top), packFloats(left.coerceAtLeast(0.0f), middleHeight))
                input.drawRect(
                    shade,
                    packFloats(right, top),
                    packFloats((unpackX(input.size()) - right).coerceAtLeast(0.0f), middleHeight)
                )
                val gridColor = Colors.withAlpha(0.5f, Colors.WHITE)
                // These are the one-pixel thirds lines, two vertical and two horizontal, inside
                // the bounds.
                for (fraction in listOf(0.33333334f, 0.6666667f)) {
                    val boundsWidth = right - left
                    input.drawRect(
                        gridColor,
                        packFloats(boundsWidth * fraction + left, top),
                        packFloats(1.0f, middleHeight)
                    )
                    input.drawRect(
                        gridColor,
                        packFloats(left, fraction * middleHeight + top),
                        packFloats(boundsWidth, 1.0f)
                    )
                }
                input.drawRect(
                    CropAccentColor,
                    bounds.topLeft(),
                    bounds.size(),
                    style = StrokeStyle(input.density() * 1.5f)
                )
                for (handle in CropHandle.all) {
                    // Handle position on the crop bounds, by handle ordinal
                    val point = when (handle.ordinal) {
                        1 -> packFloats(unpackX(bounds.center()), top)
                        2 -> packFloats(unpackX(bounds.center()), bottom)
                        4 -> packFloats(left, unpackY(bounds.center()))
                        5 -> packFloats(left, top)
                        6 -> packFloats(right, top)
                        7 -> packFloats(left, bottom)
                        8 -> packFloats(right, bottom)
                        else -> packFloats(right, unpackY(bounds.center()))
                    }
                    // amount is half the handle side, and the square is centred on the point.
                    // Amount 12 gives a 24 × 24 square starting 12 up and left of the point.
                    val halfSize = amount
                    val handleTopLeft = packFloats(unpackX(point) - halfSize, unpackY(point) - halfSize)
                    val handleSize = halfSize * 2
                    val handleExtent = packFloats(handleSize, handleSize)
                    input.drawRect(CropAccentColor, handleTopLeft, handleExtent)
                    input.drawRect(
                        Colors.WHITE,
                        handleTopLeft,
                        handleExtent,
                        style = StrokeStyle(input.density() * 2.0f)
                    )
                }
            }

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
        }
    }
}

/** Packs two floats into one long, [x] in the high 32 bits. */
private fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/**
 * This reads back the x that packFloats stored in the high 32 bits.
 */
private fun unpackX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

private fun unpackY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())
