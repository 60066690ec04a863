/*
 * Draws one of two canvas effects, chosen by caseIndex, when invoked with a draw scope. Case 0
 * lays out each glyph with a text measurer and paints it. Case 1 paints an explosion effect around
 * a point returned by the centerOf function. Each public constructor fixes caseIndex and stores
 * its inputs in the shared drawData and source fields, which invoke casts back to the types that
 * constructor took. Both cases read drawContext.F() before drawing and pass that value to i5.r_2.x
 * in a finally block.
 */
package app.ui2

import app.study.ExplosionCue
import app.memory.mascot.Interpolation

/**
 * The constructor is private, so caseIndex and the untyped fields can only be set through the two
 * constructors below. Any caseIndex other than 0 falls into the explosion branch.
 */
class CanvasDrawLambda private constructor(
    val caseIndex: Int,
    val drawData: Any,
    val source: Any,
    val color: Long,
    val progress: Float,
) : Function1<Any?, Any?> {

    constructor(glyphs: List<Glyph>, textMeasurer: d3.q0_2, color: Long, progress: Float) :
        this(0, glyphs, textMeasurer, color, progress)

    /**
     * color and progress come in the opposite order here from the glyph constructor, but both end
     * up in the same fields.
     */
    constructor(centerOf: Function1<*, *>, cue: ExplosionCue, progress: Float, color: Long) :
        this(1, centerOf, cue, color, progress)

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val glyphs = drawData as List<Glyph>
                val textMeasurer = source as d3.q0_2
                val scope = value as b2.d_2
                for (glyph in glyphs) {
                    val text = d3.g_2(glyph.text)
                    val fontSize = a.a_2.m0(glyph.size, 4294967296L)
                    val layout = d3.q0_2.b(
                        textMeasurer, text,
                        d3.s0(0L, fontSize, h3.s_2.g, h3.i_2.c, 0L, 0, 0L, null, null, 16777177), 0, false, 0, 0L,
                        null, null, null, 2036,
                    )
                    // Glyph positions are fractions of the canvas size.
                    val x = Float.fromBits((scope.e() shr 32).toInt()) * glyph.x
                    val y = Float.fromBits((scope.e() and 0xffffffffL).toInt()) * glyph.y
                    val rotation = glyph.rotation
                    // x and y are packed back into one Long the same way, with x in the high half
                    // and y in the low half, so the pair travels as a single value.
                    val pivot = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    val drawContext = scope.l0()
                    // The value read by F here is handed to i5.r_2.x in the finally block, so that
                    // call runs once per glyph even when drawing throws.
                    val previousSize = drawContext.F()
                    drawContext.v().f()
                    try {
                        (drawContext.b as a3.m_2).H(rotation, pivot)
                        // Half the laid-out width and half the height are subtracted from the
                        // position. For example, a layout 80 wide and 20 high at (100, 50) gives a
                        // top-left of (60, 40).
                        val layoutSize = layout.c
                        // The text is centered on the glyph position.
                        val topLeft = ((x - (layoutSize shr 32).toInt() / 2.0f).toRawBits().toLong() shl 32) or
                            ((y - (layoutSize and 0xffffffffL).toInt() / 2.0f).toRawBits().toLong() and 0xffffffffL)
                        d3.i0_2.d(scope, layout, color, topLeft, progress, 240)
                    } finally {
                        i5.r_2.x(drawContext, previousSize)
                    }
                }
                return Unit
            }

            else -> {
                val centerOf = drawData as Function1<Any?, Any?>
                val cue = source as ExplosionCue
                val scope = value as b2.d_2
                val bounds = scope.e()
                // centerOf receives the canvas bounds and must return a y1.b_2. Its packed field a
                // becomes the origin for both explosion variants.
                val origin = (centerOf.invoke(y1.e_2(bounds)) as y1.b_2).a
                val radius = scope.f0(210)
                // ExplosionCue.Remembered gets the gradient drawn below. Every other cue falls
                // through to the ring drawn after this block.
                if (cue == ExplosionCue.Remembered) {
                    var alpha = 1.0f
                    // Alpha fades in over the first 20% of progress and out over the last 30%. For
                    // example, progress 0.1 gives 0.5, 0.5 gives 1 and 0.85 gives 0.5. The
                    // coercion keeps a progress above 1 from giving a negative alpha.
                    if (progress < 0.2f) {
                        alpha = progress / 0.2f
                    } else if (progress > 0.7f) {
                        alpha = ((1.0f - progress) / 0.3f).coerceIn(0.0f, 1.0f)
                    }
                    val eased = o.v_2.a.b(progress)
                    val gradientRadius = Interpolation.lerp(0.3f, 1.15f, eased) * radius
                    // The gradient starts at 22% of that alpha and holds it until 0.18 of the
                    // radius. It then reaches the color z1.s_2.f at 0.68.
                    val fadedAlpha = alpha * 0.22f
                    val colorStops = arrayOf(
                        Pair(0.0f, z1.s_2(z1.s_2.b(fadedAlpha, color))),
                        Pair(0.18f, z1.s_2(z1.s_2.b(fadedAlpha, color))),
                        Pair(0.68f, z1.s_2(z1.s_2.f)),
                    )
                    // The pairs are split into parallel color and position lists in the same
                    // order, because the brush constructor takes the two lists separately.
                    val colors = ArrayList<z1.s_2>(3)
                    for (stop in colorStops) {
                        colors.add(stop.second)
                    }
                    val stops = ArrayList<Float>(3)
                    for (stop in colorStops) {
                        stops.add(stop.first)
                    }
                    val brush = z1.l0_2(colors, stops, origin, gradientRadius)
                    val rotation = eased * 70.0f
                    val drawContext = scope.l0()
                    val previousSize = drawContext.F()
                    drawContext.v().f()
                    try {
                        (drawContext.b as a3.m_2).H(rotation, origin)
                        // The gradient is drawn again every 22 degrees around the full circle.
                        var angle = 0.0f
                        while (angle < 360.0f) {
                            // The angles 0, 22 and so on up to 352 give 17 calls. Each call uses
                            // the square of side 2 × gradientRadius centered on origin.
                            val left = Float.fromBits((origin shr 32).toInt()) - gradientRadius
                            val top = Float.fromBits((origin and 0xffffffffL).toInt()) - gradientRadius
                            val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                            val diameter = 2 * gradientRadius
                            val arcSize = (diameter.toRawBits().toLong() shl 32) or
                                (diameter.toRawBits().toLong() and 0xffffffffL)
                            scope.Z(brush, angle, topLeft, arcSize, b2.g_2.a)
                            angle = 22.0f + angle
                        }
                    } finally {
                        i5.r_2.x(drawContext, previousSize)
                    }
                    return Unit
                }

                // The ring runs on its own timeline. For example, progress 0.5 gives (700 − 180) /
                // 900 ≈ 0.58. At or below progress ≈ 0.129, and at or above ≈ 0.771, the clamp
                // yields 0 or 1 and nothing is drawn.
                val ringProgress = ((progress * 1400 - 180.0f) / 900.0f).coerceIn(0.0f, 1.0f)
                if (!(ringProgress <= 0.0f) && !(ringProgress >= 1.0f)) {
                    // Alpha rises over the first quarter of the ring timeline and falls over the
                    // rest. At 0.58 it is (1 − 0.58) / 0.75 ≈ 0.56, and it is then scaled by 0.3
                    // before use.
                    val alpha = if (ringProgress < 0.25f) {
                        ringProgress / 0.25f
                    } else {
                        (1.0f - ringProgress) / 0.75f
                    }
                    // scale grows from 0.3 to 1.25 with the eased value. It multiplies both the
                    // 0.5 × radius size and the 0.18 × radius value passed in b2.h_2.
                    val scale = Interpolation.lerp(0.3f, 1.25f, o.v_2.a.b(ringProgress))
                    b2.d_2.D(
                        scope, z1.s_2.b(alpha * 0.3f, color), 0.5f * radius * scale, origin,
                        b2.h_2(radius * 0.18f * scale, 0.0f, 0, 0, null, 30), 104,
                    )
                }
                return Unit
            }
        }
    }
}
