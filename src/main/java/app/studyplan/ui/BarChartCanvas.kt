/*
 * Draws one rounded bar per entry in bars, left to right. Each bar is a full-height slot tinted by
 * its tense, then gets a fill for its percent, clipped to the slot's rounded shape. A bar whose
 * tense is SlotStatus.Current also gets an inset outline. Every geometry value is passed as two
 * floats packed into one long, and the canvas height is read each time from the low half of
 * canvas.e().
 */
package app.studyplan.ui

import app.study.PlanWeekRate
import app.study.SlotStatus
import kotlin.math.max
import kotlin.math.min

/**
 * Serves as the draw callback: the canvas is passed to invoke, which reads only the layout values
 * and colors held here.
 */
class BarChartCanvas(
    val barWidth: Float,
    val barSpacing: Float,
    val bars: List<PlanWeekRate>,
    val doneColor: Long,
    val pendingColor: Long,
    val skippedColor: Long,
    val outlineColor: Long,
) : Function1<b2.d_2, Unit> {
    override operator fun invoke(canvas: b2.d_2) {
        val barPx = canvas.f0(barWidth)
        // Each bar's left edge is strideX times its index. For example, widths of 8 and 4 after f0
        // put bars at 0, 12 and 24.
        val strideX = canvas.f0(barSpacing) + barPx
        // The radius is capped at half the bar width, so narrow bars do not get corners wider than
        // themselves. For example, barPx 4 limits the radius to 2.
        val cornerRadius = min(canvas.f0(3f), barPx / 2f)
        // Two floats packed into one long: first value in the high 32 bits, second in the low 32 bits.
        val corner = (cornerRadius.toRawBits().toLong() shl 32) or (cornerRadius.toRawBits().toLong() and 0xffffffffL)
        val outlineStroke = canvas.f0(1.5f)
        bars.forEachIndexed { index, bar ->
            val left = strideX * index
            val slotRect = v0.d_2.g(left, 0f, left + barPx, Float.fromBits((canvas.e() and 0xffffffffL).toInt()), corner)
            val slot = z1.k_2.a()
            z1.h_2.c(slot, slotRect)
            val tense = bar.tense
            val percent = bar.percent
            // The color is chosen by the tense ordinal, so a further enum constant would reach the
            // throwing branch until a color is added here.
            val color = when (tense.ordinal) {
                0 -> doneColor
                1 -> pendingColor
                2 -> skippedColor
                else -> throw NoWhenBranchMatchedException()
            }
            b2.d_2.r(canvas, slot, color, null, 60)
            if (percent > 0) {
                val minFill = canvas.f0(3f)
                val height = Float.fromBits((canvas.e() and 0xffffffffL).toInt())
                // The fill height caps percent at 100 and is floored at minFill so a small nonzero
                // percent stays visible. For example, height 200 at 1% gives 2, which is raised to
                // minFill.
                val top = max(minFill, height * percent.coerceAtMost(100) / 100f)
                // The progress fill is clipped to the bar's rounded shape.
                val drawContext = canvas.l0()
                // The value read here goes back to i5.r_2.x in the finally block, so the clip
                // cannot carry over to later bars, even when drawing throws.
                val savedSize = drawContext.F()
                drawContext.v().f()
                try {
                    ((drawContext.b as a3.m_2).b as a0.b2_2).v().j(slot)
                    // The fill hangs from the bottom: its top is the height minus the fill height.
                    val fillTop = Float.fromBits((canvas.e() and 0xffffffffL).toInt()) - top
                    b2.d_2.F(
                        canvas,
                        outlineColor,
                        (left.toRawBits().toLong() shl 32) or (fillTop.toRawBits().toLong() and 0xffffffffL),
                        (barPx.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL),
                        0f,
                        null,
                        120,
                    )
                } finally {
                    i5.r_2.x(drawContext, savedSize)
                }
            }
            if (bar.tense == SlotStatus.Current) {
                // The outline is inset by half the stroke so the whole stroke stays inside the
                // slot.
                val inset = outlineStroke / 2f
                val topLeft = ((left + inset).toRawBits().toLong() shl 32) or (inset.toRawBits().toLong() and 0xffffffffL)
                val innerHeight = Float.fromBits((canvas.e() and 0xffffffffL).toInt()) - outlineStroke
                val innerSize = ((barPx - outlineStroke).toRawBits().toLong() shl 32) or (innerHeight.toRawBits().toLong() and 0xffffffffL)
                // The inner corner shrinks by the same inset, and never below zero. For example,
                // radius 3 with stroke 1.5 gives 2.25.
                val innerRadius = max(Float.fromBits((corner shr 32).toInt()) - inset, 0f)
                val innerCorner = (innerRadius.toRawBits().toLong() shl 32) or (innerRadius.toRawBits().toLong() and 0xffffffffL)
                b2.d_2.v0(canvas, outlineColor, topLeft, innerSize, innerCorner, b2.h_2(outlineStroke, 0f, 0, 0, null, 30), 224)
            }
        }
    }
}
