/*
 * Both modes cast the argument to the same draw scope and draw in the fixed `color`. Only the
 * stroke mode converts sizes through `drawScope.f0` before drawing.
 */
package app.mistake.ui2

import app.ui2.Dimens

/**
 * DrawScope 绘制 lambda,按 [kind] 分派:
 * - 0:以 [Dimens.cardRadius] 为圆角、1dp 宽描边绘制,[source] 为描边的路径效果;
 * - 其余:[source] 为状态,其值限制在 0..1 后作为透明度绘制。
 */
class ReviewDrawLambda(
    val source: Any,
    val kind: Int,
    val color: Long,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val pathEffect = source as z1.i_2
                val drawScope = p1 as b2.d_2
                // The raw bits of `radiusPx` fill both 32-bit halves below. The low half is masked
                // so that sign extension cannot overwrite the high half. For 12f the bits are
                // 0x41400000, which gives 0x4140000041400000.
                val radiusPx = drawScope.f0(Dimens.cardRadius)
                // 两个分量同为 radiusPx 的打包浮点对
                val cornerRadius =
                    (radiusPx.toRawBits().toLong() shl 32) or (radiusPx.toRawBits().toLong() and 0xffffffffL)
                val stroke = b2.h_2(drawScope.f0(1f), 0.0f, 0, 0, pathEffect, 14)
                b2.d_2.v0(drawScope, color, 0L, 0L, cornerRadius, stroke, 230)
            }
            else -> {
                val alphaState = source as b1.a3_2
                val drawScope = p1 as b2.d_2
                // A state value of 1.3 draws at alpha 1.0, and -0.2 draws at 0.0. Any `Number` is
                // accepted.
                val alpha = (alphaState.value as Number).toFloat().coerceIn(0.0f, 1.0f)
                b2.d_2.F(drawScope, color, 0L, 0L, alpha, null, 118)
            }
        }
        return Unit
    }
}
