/*
 * Lays out at most one child, reporting a size read from the constraints and handing placement to
 * CenteredPlacement; with no placeable it reports a zero size.
 */
package app.ui2

/**
 * Measures the first child with zero minimum size and fills the incoming maximum constraints.
 */
class CenteredLayout(
    val leftInset: Float,
    val centerOffset: Float,
    val gap: Float,
) : q2.r0_2 {

    override fun a(layoutScope: q2.t0, measurables: List<Any?>, constraints: Long): q2.s0 {
        val measurable = z9.l_2.Y(measurables) as q2.q0_2?
        val placeable = measurable?.I(
            p3.a_2.a(constraints, 0, 0, 0, 0, 10)
        )
        val alignmentLines = z9.r_2.a

        if (placeable == null) {
            return layoutScope.R(0, 0, alignmentLines, d3.d0_2(16))
        }

        val width = p3.a_2.h(constraints)
        val height = p3.a_2.g(constraints)

        // leftInset, centerOffset and gap become CenteredPlacement's centerX, minOffset and
        // containerWidth, in that order.
        return layoutScope.R(width, height, alignmentLines,
            CenteredPlacement(placeable, leftInset, centerOffset, gap))
    }
}
