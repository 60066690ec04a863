/*
 * Draws a three-line promotional block when invoked with a position, ink colours and an alignment.
 * The top line is small text in the secondary ink at y. The middle line, with its baseline at y +
 * 70, shows count at size 56 in the accent ink between words at size 28 in the primary ink. The
 * bottom line is a small note in the tertiary ink at y + 116. Mode 0 chooses one set of fixed
 * strings, and any other mode chooses the second.
 */
package app.cards

import android.graphics.Canvas

internal class PromoPainter(
    private val canvas: Canvas,
    private val count: Int,
    private val mode: Int,
) : (Float, Float, InkColors, TextAlignment) -> Unit {
    override fun invoke(
        x: Float,
        y: Float,
        ink: InkColors,
        align: TextAlignment,
    ) {
        when (mode) {
            0 -> {
                CardRenderer.drawAlignedText(canvas, "微信扫码领取", x, y, CardRenderer.createTextPaint(21f, CardRenderer.createTypeface(400), ink.secondary, 0f), align)
                CardRenderer.drawRichText(canvas, listOf(TextRun("可兑 ", 28f, 600, ink.primary), TextRun("$count", 56f, 700, ink.accent), TextRun(" 个月会员", 28f, 600, ink.primary)), x, y + 70, align)
                CardRenderer.drawAlignedText(canvas, "24 小时内未领取将自动退回", x, y + 116, CardRenderer.createTextPaint(19f, CardRenderer.createTypeface(400), ink.tertiary, 0f), align)
            }
            else -> {
                CardRenderer.drawAlignedText(canvas, "微信扫码，进入注册页面", x, y, CardRenderer.createTextPaint(21f, CardRenderer.createTypeface(400), ink.secondary, 0f), align)
                CardRenderer.drawRichText(canvas, listOf(TextRun("双方各得 ", 28f, 600, ink.primary), TextRun("$count", 56f, 700, ink.accent), TextRun(" 天会员", 28f, 600, ink.primary)), x, y + 70, align)
                CardRenderer.drawAlignedText(canvas, "长期有效 · 人数不限", x, y + 116, CardRenderer.createTextPaint(19f, CardRenderer.createTypeface(400), ink.tertiary, 0f), align)
            }
        }
    }
}
