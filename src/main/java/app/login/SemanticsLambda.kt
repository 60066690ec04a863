/*
 * Applies one of five behaviors chosen by kind to the argument o, using target and flag: semantics
 * for a practice status, a word, or a slider, a scaled value on a layer, and a returned
 * SystemBarsEffect.
 */
package app.login

import android.view.View
import app.feed.a3_2
import app.study.LibraryWord
import app.membership.ui2.SystemBarsEffect
import app.ui3.g5_2
import app.ui3.y4_2
import z1.n0_2
import kotlin.math.roundToInt

class SemanticsLambda(
    val flag: Boolean,
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any> {

    /**
     * Uses kind 4, which falls to the else branch.
     */
    constructor(view: View, flag: Boolean) : this(flag, view, 4)

    override fun invoke(o: Any?): Any {
        val unit = Unit
        when (kind) {
            0 -> {
                val e = target as PracticeStatus
                val scope = o as a3.d0_2
                // With flag set, a fixed suffix is appended to the label.
                val desc = if (flag) e.label + "\uff0c\u6709\u65b0\u56de\u590d" else e.label
                a3.b0_2.b(scope, desc)
                return unit
            }
            1 -> {
                val state = target as a3_2
                val layer = o as n0_2
                // The value is multiplied by 0.72 when flag is set, so 1.0 becomes 0.72; p becomes
                // 1, with bit 0x8000 added to a, only when p differs from 1.
                layer.c((state.getValue() as Number).toFloat() * (if (flag) 0.72f else 1.0f))
                if (layer.p != 1) {
                    layer.a = layer.a or 0x8000
                    layer.p = 1
                }
                return unit
            }
            2 -> {
                val word = target as LibraryWord
                val `$this$semantics` = o as a3.d0_2
                a3.b0_2.f(`$this$semantics`, flag)
                // A null front or phonetic is dropped before joining.
                val words = listOfNotNull(word.front, word.phonetic)
                a3.b0_2.b(`$this$semantics`, words.joinToString("\uff0c"))
                return unit
            }
            3 -> {
                val sliderState = target as g5_2
                val `$this$semantics` = o as a3.d0_2
                if (!flag) {
                    `$this$semantics`.a(a3.z_2.j, unit)
                }
                // Rounds c.h() to two decimals: 0.456 becomes 45.6, rounds to 46, and yields 0.46.
                val step = java.lang.String.valueOf((sliderState.c.h() * 100).roundToInt() / 100.0f)
                `$this$semantics`.a(a3.z_2.b, step)
                `$this$semantics`.a(a3.o_2.i, a3.a_2(null, y4_2(sliderState, 1)))
                return unit
            }
            else -> {
                val view = target as View
                val scope = o as b1.f0_2
                return SystemBarsEffect(view, flag)
            }
        }
    }
}
