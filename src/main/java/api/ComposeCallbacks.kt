/*
 * Implements a single one-argument function whose behaviour is picked by the integer kind, so one
 * class can serve as many small lambdas. invoke casts its argument to the type its kind expects,
 * and a wrong argument type throws ClassCastException.
 */
package api

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.serialization.json.JsonBuilder

/** 多个小 lambda 的共用实现，按 [kind] 选择行为。 */
class ComposeCallbacks(
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Always builds kind 10, whatever the arguments passed.
     */
    constructor(kind: Int, source: y.m_2) : this(10)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 13 change the JsonBuilder in place and return Unit: 0 sets b, d and c
            // true and a false, and 13 sets only b.
            0 -> {
                val it = p1 as JsonBuilder
                it.b = true
                it.d = true
                it.a = false
                it.c = true
                Unit
            }
            1 ->
                FrameLayout(p1 as Context).apply {
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
            // Kinds 2 to 7 are character predicates: 2 and 3 match a hyphen, 4 matches 'T' in
            // either case, 5 and 6 match a colon, and 7 matches ASCII digits only.
            2 -> (p1 as Char) == '-'
            3 -> (p1 as Char) == '-'
            4 -> {
                val c = p1 as Char
                c == 'T' || c == 't'
            }
            5 -> (p1 as Char) == ':'
            6 -> (p1 as Char) == ':'
            7 -> {
                val c = p1 as Char
                c in '0'..'9'
            }
            // Kinds 8, 15 and 16 only require an Int argument and return a fixed value: null, an
            // empty list or -1.
            8 ->
                run {
                    p1 as Int
                    null
                }
            // Kinds 9 and 14 need a list of at least two Numbers; toInt truncates, so 2.9 becomes
            // 2, and a shorter list throws IndexOutOfBoundsException.
            9 -> {
                val (first, second) = p1 as List<*>
                y.s_2((first as Number).toInt(), (second as Number).toInt())
            }
            // Kinds 10 and 17 only check the argument type and return Unit.
            10 ->
                run {
                    p1 as a0.z1_2
                    Unit
                }
            11 ->
                run {
                    p1 as a3.d0_2
                    y0.b_2.a
                    Unit
                }
            12 ->
                run {
                    val node = p1 as y0.o0_2
                    // p is cleared before the node is passed on, and kind 12 always returns false.
                    node.p = false
                    s2.l_2.o(node)
                    false
                }
            13 -> {
                val it = p1 as JsonBuilder
                it.b = true
                Unit
            }
            14 -> {
                val (first, second) = p1 as List<*>
                z.v_2((first as Number).toInt(), (second as Number).toInt())
            }
            15 -> {
                p1 as Int
                z.x_2.a
                emptyList<Any>()
            }
            16 ->
                run {
                    p1 as Int
                    z.x_2.a
                    -1
                }
            17 ->
                run {
                    p1 as a3.d0_2
                    Unit
                }
            18 ->
                run {
                    val receiver = p1 as a3.d0_2
                    a3.b0_2.e(receiver, 0)
                    Unit
                }
            else -> (p1 as ca.f_2) as? za.v_2
        }
    }
}
