/*
 * Runs one body chosen by kind: 0 to 28, with any other value taking the final branch. Each body
 * first casts p1 to the type it needs, so a mismatched argument throws. Most bodies act on p1 and
 * return Unit. The others return a value: a PlanUiState or x0.l6_2 built from a list, a null test,
 * a field of w.q2_2, a string, the Int unchanged, or true.
 */
package app.studyplan.ui

import app.study2.LazySerializerSupplier
import app.motion.TransitionLambda
import app.ui2.ToastMessage

// One merged lambda class; kind selects which body runs.
class UiActionLambda(val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any = when (kind) {
        0 -> { p1 as i5.i_2; p1.a.b = i5.k0_2.i; Unit }
        1 -> {
            p1 as i5.e0_2
            if ("plans/roadmap".isBlank()) throw IllegalArgumentException("Cannot pop up to an empty route")
            p1.e = "plans/roadmap"; p1.d = -1; p1.f = true; p1.g = false; Unit
        }
        // Expects seven strings in this order: view mode name, period id, week id, weekly layout
        // name, month layout name, scroll as text, and calendar month. Empty strings at indices 0,
        // 1, 2 and 6 become null. Unknown enum names throw, and unparseable scroll text gives
        // null.
        2 -> PlanUiState(
            viewMode = (p1 as List<*>)[0].let { it as CharSequence; it.ifEmpty { null } as String? }?.let { PlanViewMode.valueOf(it) },
            selectedPeriodId = p1[1].let { it as CharSequence; it.ifEmpty { null } as String? },
            selectedWeekId = p1[2].let { it as CharSequence; it.ifEmpty { null } as String? },
            weeklyLayout = ItemKind.valueOf(p1[3] as String),
            monthLayout = MindMapSide.valueOf(p1[4] as String),
            detailScrollPx = (p1[5] as String).toIntOrNull(),
            calendarMonth = p1[6].let { it as CharSequence; it.ifEmpty { null } as String? },
        )
        3 -> { p1 as ToastMessage; Unit }
        4 -> { p1 as a3.d0_2; Unit }
        5 -> { p1 as a3.d0_2; Unit }
        6 -> { p1 as a3.d0_2; Unit }
        7 -> { p1 == null }
        8 -> { p1 as w.q2_2; p1.f }
        9 -> { p1 as w.q2_2; p1.c }
        10 -> { p1 as w.q2_2; p1.e }
        // For example, 3 becomes "skeleton-3".
        11 -> { p1 as Int; "skeleton-$p1" }
        12 -> {
            p1 as n.u_2
            val enter = n.s0.e(TransitionLambda(28)).a(n.s0.b(null, 3))
            val fade = n.e1_2(z1.t0.b, o.d_2.t(0.0f, 400.0f, null, 5))
            n.l_2.c(
                enter,
                n.y0_2(n.o1_2(null, null, null, fade, null, 119)).a(n.s0.c(null, 3)),
            )
        }
        13 -> { p1 as a3.d0_2; a3.b0_2.b(p1, "结束这组闪卡"); Unit }
        14 -> { p1 as z1.n0_2; p1.k(180.0f); Unit }
        15 -> {
            p1 as String
            // A non-blank string gets two leading spaces, so "ab" becomes "  ab". A blank string
            // shorter than 2 becomes two spaces; longer blank strings are returned unchanged.
            if (p1.isBlank()) (if (p1.length < 2) "  " else p1) else ("  ".plus(p1))
        }
        16 -> { p1 as a3.d0_2; a3.b0_2.e(p1, 0); Unit }
        17 -> { p1 as a3.d0_2; Unit }
        18 -> p1 as Int
        19 -> { p1 as a3.d0_2; p1.a(a3.z_2.m, true); Unit }
        20 -> { p1 as a3.d0_2; p1.a(a3.z_2.m, true); Unit }
        21 -> {
            p1 as a3.d0_2
            val range = a3.l_2(LazySerializerSupplier(22), LazySerializerSupplier(22))
            p1.a(a3.z_2.v, range); Unit
        }
        22 -> { p1 as x0.q4_2; true }
        23 -> { p1 as a3.d0_2; a3.b0_2.h(p1); Unit }
        24 -> { p1 as a3.d0_2; p1.a(a3.z_2.y, Unit); Unit }
        25 -> { p1 as a3.d0_2; p1.a(a3.z_2.m, true); Unit }
        26 -> { p1 as d3.o0_2; Unit }
        27 -> { p1 as a3.d0_2; Unit }
        28 -> {
            p1 as List<*>
            // The list must hold an Int, an Int and a Boolean, in that order.
            x0.l6_2(
                p1[0] as Int,
                p1[1] as Int,
                p1[2] as Boolean,
            )
        }
        else -> { p1 as q2.h1_2; Unit }
    }
}
