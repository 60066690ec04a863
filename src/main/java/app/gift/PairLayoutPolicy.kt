/*
 * Measures exactly two children with the same constraints derived from measure. It sizes the
 * layout from them and hands both placeables, with the chosen height, to b1.b2_2.
 */
package app.gift

object PairLayoutPolicy : q2.r0_2 {
    override fun a(scope: q2.t0, measurables: List<q2.q0_2>, measure: Long): q2.s0 {
        val unbounded = p3.a_2.a(measure, 0, 0, 0, 0, 11)
        // A list with fewer than two measurables throws IndexOutOfBoundsException.
        val firstMeasurable = measurables[0].I(unbounded)
        val lastMeasurable = measurables[1].I(unbounded)
        val layoutWidth = if (p3.a_2.d(measure)) p3.a_2.h(measure) else firstMeasurable.a
        // Height is the larger of p3.a_2.i(measure) and the sum of both b values, so 40 against 30
        // + 25 gives 55.
        val layoutHeight = maxOf(
            p3.a_2.i(measure),
            firstMeasurable.b + lastMeasurable.b
        )
        return scope.R(
            layoutWidth,
            layoutHeight,
            emptyMap(),
            b1.b2_2(firstMeasurable, lastMeasurable, layoutHeight, 2)
        )
    }
}
