/*
 * Composable body for the review summary. It builds a full-width column modifier sized from
 * scope.b() and opens a column node with a fixed arrangement and alignment. It then emits four
 * children in a fixed order, all fed from the same score, count and tally.
 */
package app.memory.mascot

/** Summary column holding the mascot, the tally ring, the stats and the legend. */
class ReviewHeader(val score: Int, val count: Int, val tally: ReviewTally) : (w.v_2, b1.o_2, Int) -> Unit {
    override fun invoke(scope: w.v_2, composer: b1.o_2, intValue: Int) {
        var flags = intValue
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as b1.n0_2).g(scope)) 4 else 2
        }
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(flags and 1, (flags and 0x13) != 18)) {
            val minHeight = scope.b()
            val column = w.d_2.C(
                w.d2_2.h(q.o_2.r(w.d2_2.e(s1.n_2.b, 1.0f), q.o_2.q(composer), true), minHeight, 0.0f, 2),
                20,
                24,
            )
            val alignment = s1.b_2.n
            val measurePolicy = w.w_2.a(w.k_2.e, alignment, composer, 54)
            val compositeKey = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val modifier = s1.a_2.c(composer, column)
            val factory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(factory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, measurePolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKey, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, modifier, s2.g_2.d)
            // The children follow the order of these calls inside the node opened above, and they
            // must stay between the node setup and the closing q(true). The 140 and 48 passed to
            // ScoreMascot are fixed here rather than taken from the constructor.
            ScoreMascot(140, score, 48, composer, null)
            TallyRing(count, tally, score, composer, 0)
            SummaryStats(count, score, composer, 0)
            ResultLegend(tally, count, composer, 0)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
    }
}
