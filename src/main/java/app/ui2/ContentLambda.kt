/*
 * Serves several list-backed callbacks from one class: kind picks the branch and items is the list
 * each branch reads. Kind 0 builds a slide transition, kind 1 returns the list itself, kinds 2 to
 * 4 look entries up by id or index, and any other kind writes a text holding the list size into a
 * scope.
 */
package app.ui2

import app.studyplan.ui.CalendarMonth
import com.valvito.app.core.model.Subject

/**
 * Shared callback body for list-backed lambdas; [kind] selects the behaviour.
 */
class ContentLambda(val kind: Int, val items: List<*>) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val transition = p0 as n.u_2
                // Slide direction depends on where the two states sit in the list
                val toIndex = items.indexOf(transition.c())
                val fromIndex = items.indexOf(transition.b())
                // Example: items [A, B, C] with c() = C and b() = A gives 2 > 0, so forward; a
                // state missing from the list indexes as -1.
                val isForward = toIndex > fromIndex
                // SemanticsLambda kinds 0 and 1 negate their Int in opposite cases, so enter and
                // exit offsets get opposite signs.
                val enter = n.s0.e(SemanticsLambda(isForward, 0)).a(n.s0.b(null, 3))
                val exitOffset = SemanticsLambda(isForward, 1)
                val spec = o.d_2.t(0.0f, 400.0f, p3.j_2(1L and 0xffffffffL or (1L shl 32)), 1)
                val slide = n.r0_2(exitOffset, 2)
                val transform = n.l_2.c(
                    enter,
                    n.y0_2(n.o1_2(null, n.m1_2(slide, spec), null, null, null, 125))
                        .a(n.s0.c(null, 3))
                )
                transform.d = n.l1_2(true, n.k_2.b)
                transform
            }
            1 -> {
                items
            }
            2 -> {
                val subjectId = p0 as String
                // Yields the fixed fallback label when no subject has this id or its name is null.
                val subject = (items as List<Subject>).find { it.id == subjectId }
                if (subject != null) {
                    val name = subject.name
                    if (name != null) return name
                }
                "\u5b66\u79d1"
            }
            3 -> {
                val index = p0 as Int
                val month = (items as List<CalendarMonth>)[index]
                month.key
            }
            4 -> {
                val index = p0 as Int
                items[index]
            }
            else -> {
                val scope = p0 as a3.d0_2
                a3.b0_2.b(scope, "\u590d\u4e60\u8bb0\u5f55\uff1a\u5171 ${items.size} \u6b21")
                Unit
            }
        }
    }
}
