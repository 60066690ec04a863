package app.ui2

/**
 * Places the child centred on [centerX], clamped between [minOffset] and the right edge.
 */
class CenteredPlacement(
    val placeable: q2.i1_2,
    val centerX: Float,
    val minOffset: Float,
    val containerWidth: Float,
) : Function1<q2.h1_2, Unit> {

    override fun invoke(layout: q2.h1_2) {
        val width = placeable.a
        val offset = centerX - width / 2.0f
        val maxOffset = containerWidth - width
        val min = minOffset
        // The upper bound is raised to min when it falls below it, so the range never inverts:
        // container 100, width 120, min 8 places the child at 8.
        layout.i(placeable, qb.l_2.g(offset, min, if (maxOffset < min) min else maxOffset).toInt(), 0, 0.0f)
    }
}
