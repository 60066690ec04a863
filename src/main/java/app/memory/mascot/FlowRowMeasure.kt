package app.memory.mascot

/**
 * Kind 0 is the measure policy: the "measure" slot is subcomposed at an even cell width of
 * (max width − gaps) / [perRow], never negative, to find the tallest child; the "place" slot
 * is then subcomposed at that fixed cell size and the row takes the full max width.
 * Kind 1 recomposes [EqualWidthRow].
 */
class FlowRowMeasure private constructor(
    val kind: Int,
    val gap: Float,
    val perRow: Int,
    val items: m1.e_2,
) : (Any?, Any?) -> Any {

    constructor(gap: Float, perRow: Int, items: m1.e_2) : this(0, gap, perRow, items)

    /**
     * The changed argument is not stored; this builds the kind 1 instance.
     */
    constructor(perRow: Int, gap: Float, items: m1.e_2, changed: Int) : this(1, gap, perRow, items)

    override fun invoke(first: Any?, second: Any?): Any {
        return when (kind) {
            0 -> {
                val scope = first as q2.s1_2
                val constraints = second as p3.a_2
                val gapPx = scope.q0(gap)
                val maxWidth = p3.a_2.h(constraints.a)
                // Integer division, e.g. max width 300, gap 12, perRow 3 gives (300 − 24) / 3 = 92
                // per cell; negatives clamp to 0.
                val cell = ((maxWidth - (perRow - 1) * gapPx) / perRow).coerceAtLeast(0)
                val content = items
                val measured = scope.j0("measure", m1.e_2(a0.u1_2(content, 10, 0.toByte()), true, -209542827))
                    .map { (it as q2.q0_2).I(p3.b_2.b(cell, cell, 0, 0, 12)) }
                // With no children the row height is 0.
                val rowHeight = measured.maxOfOrNull { it.b } ?: 0
                val placeables = scope.j0("place", m1.e_2(a0.u1_2(content, 11, 0.toByte()), true, -1917476078))
                    .map {
                        // Both values are already non-negative here, so the fixed constraints
                        // below are valid.
                        if (!((cell >= 0) and (rowHeight >= 0))) {
                            p3.i_2.a("width and height must be >= 0")
                        }
                        (it as q2.q0_2).I(p3.b_2.h(cell, cell, rowHeight, rowHeight))
                    }
                // The row always takes the full max width, even when the cells fill less.
                val width = p3.a_2.h(constraints.a)
                scope.R(width, rowHeight, emptyMap<Any?, Any?>(), d3.p_2(placeables, cell, gapPx, 1))
            }
            else -> {
                val composer = first as b1.o_2
                EqualWidthRow(perRow, gap, items, composer, b1.u_2.L(433))
                Unit
            }
        }
    }
}
